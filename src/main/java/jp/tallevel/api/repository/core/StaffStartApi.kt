/*
 * Retrofit endpoints for StaffStart in the CORE realm, with the token marked OPTIONAL for the
 * whole interface: search parameters, recommendations, tags, staff and coordinate lists, details
 * and favorites. List calls take a paging map whose entries are sent as query parameters and
 * return ApiPagingResponse, while detail and favorite calls put the id into the path. The
 * extensions searchCoordinates and searchStaff build the String map that getCoordinates and
 * getStaff take. They add a key only for a non-null value, skip empty brand, gender and tag lists,
 * and join list values with commas, so a null query object sends paging alone. For example, brands
 * A and B with minHeight 150 give brand_codes=A,B and min_height=150.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.datamodel.staffstart.RecommendList
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.datamodel.staffstart.StaffDetail
import jp.tallevel.datamodel.staffstart.StaffList
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * スタッフスタート（スタッフ、コーディネート、タグ）。お気に入りの操作と一覧にはトークンが要る。
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.OPTIONAL)
interface StaffStartApi {
    /**
     * Takes no query or path parameters, and the result is a single SearchParam rather than a
     * paged list.
     */
    @GET("v1/staff_start/search_params")
    fun getSearchParams(): Single<ApiResponse<SearchParam>>

    /**
     * Unpaged, unlike the staff and coordinate lists, so the whole RecommendList comes back in one
     * ApiResponse.
     */
    @GET("v1/staff_start/recommends")
    fun getRecommends(): Single<ApiResponse<RecommendList>>

    /**
     * Unlike getSuggestedTags, this sends no keyword; both calls return a TagList.
     */
    @GET("v1/staff_start/tags/recommend")
    fun getRecommendTags(): Single<ApiResponse<TagList>>

    /**
     * [keyword] を含むタグ
     */
    @GET("v1/staff_start/tags")
    fun getSuggestedTags(@Query("keyword") keyword: String): Single<ApiResponse<TagList>>

    /**
     * スタッフ一覧。[query] は [searchStaff] が作る絞り込み条件。
     */
    @GET("v1/staff_start/staff")
    fun getStaff(
        @QueryMap paging: Map<String, Int>,
        @QueryMap query: Map<String, String>
    ): Single<ApiPagingResponse<StaffList>>

    /**
     * Uses the same path as getStaff but filters by store alone: storeId is sent as store_id
     * alongside the paging entries.
     */
    @GET("v1/staff_start/staff")
    fun searchStaffStore(
        @QueryMap paging: Map<String, Int>,
        @Query("store_id") storeId: String
    ): Single<ApiPagingResponse<StaffList>>

    /**
     * Sends only paging, with no filter map, so searchStaff's conditions do not apply to this
     * list.
     */
    @GET("v1/staff_start/staff/favorites")
    fun searchStaffFavorite(@QueryMap paging: Map<String, Int>): Single<ApiPagingResponse<StaffList>>

    /**
     * Fetches one staff member, with id substituted into {id}; the result is not paged.
     */
    @GET("v1/staff_start/staff/{id}")
    fun getStaffDetail(@Path("id") id: Long): Single<ApiResponse<StaffDetail>>

    /**
     * This POST and the DELETE below share one path and differ only in HTTP method; both reply
     * with Empty content.
     */
    @POST("v1/staff_start/staff/{id}/favorite")
    fun favoriteStaff(@Path("id") id: Long): Single<ApiResponse<Empty>>

    /**
     * Reverses favoriteStaff on the same path by sending DELETE instead of POST.
     */
    @DELETE("v1/staff_start/staff/{id}/favorite")
    fun unfavoriteStaff(@Path("id") id: Long): Single<ApiResponse<Empty>>

    /**
     * コーディネート一覧。[query] は [searchCoordinates] が作る絞り込み条件。
     */
    @GET("v1/staff_start/coordinates")
    fun getCoordinates(
        @QueryMap paging: Map<String, Int>,
        @QueryMap query: Map<String, String>
    ): Single<ApiPagingResponse<CoordinatesList>>

    /**
     * Uses the same path as getCoordinates, filtered by store only. The paging argument is named
     * paginator here but is sent the same way as paging.
     */
    @GET("v1/staff_start/coordinates")
    fun searchCoordinatesStore(
        @QueryMap paginator: Map<String, Int>,
        @Query("store_id") storeId: String
    ): Single<ApiPagingResponse<CoordinatesList>>

    /**
     * Filters coordinates by one staff member, writing the Long as staff_id; for example, 42
     * becomes staff_id=42.
     */
    @GET("v1/staff_start/coordinates")
    fun searchCoordinatesStaff(
        @QueryMap paging: Map<String, Int>,
        @Query("staff_id") staffId: Long
    ): Single<ApiPagingResponse<CoordinatesList>>

    /**
     * Returns favorite coordinates, paged, with no filter map.
     */
    @GET("v1/staff_start/coordinates/favorites")
    fun searchCoordinatesFavorite(@QueryMap paging: Map<String, Int>): Single<ApiPagingResponse<CoordinatesList>>

    /**
     * Fetches one coordinate set by the id in the path; the result is unpaged.
     */
    @GET("v1/staff_start/coordinates/{id}")
    fun getCoordinatesDetail(@Path("id") id: Long): Single<ApiResponse<CoordinatesDetail>>

    /**
     * Sends POST on this path; unfavoriteCoordinate sends DELETE to the same path.
     */
    @POST("v1/staff_start/coordinates/{id}/favorite")
    fun favoriteCoordinate(@Path("id") id: Long): Single<ApiResponse<Empty>>

    /**
     * Shares its path with favoriteCoordinate; only the HTTP method differs.
     */
    @DELETE("v1/staff_start/coordinates/{id}/favorite")
    fun unfavoriteCoordinate(@Path("id") id: Long): Single<ApiResponse<Empty>>
}

/**
 * [queryParam] の条件でコーディネートを探す（null なら絞り込まない）
 */
fun StaffStartApi.searchCoordinates(
    paginator: Map<String, Int>,
    queryParam: StaffStartCoordinatesQueryParam?
): Single<ApiPagingResponse<CoordinatesList>> =
    getCoordinates(paginator, queryParam?.let { p ->
        listOfNotNull(
            p.type?.let { "type" to it },
            p.sortType?.let { "sort_type" to it.id.toString() },
            p.brands?.takeIf { it.isNotEmpty() }?.let { list -> "brand_codes" to list.joinToString(",") { it.code } },
            p.minHeight?.let { "min_height" to it.toString() },
            p.maxHeight?.let { "max_height" to it.toString() },
            p.genderType?.takeIf { it.isNotEmpty() }?.let { list -> "genders" to list.joinToString(",") { it.value.toString() } },
            // 「すべて」なら親のコード、そうでなければ選んだ子のコード
            p.category?.let { c ->
                "category_code" to if (c.isSelectAll || c.childCategories.isEmpty()) c.code
                else c.childCategories.joinToString(",") { it.code }
            },
            p.tags?.takeIf { it.isNotEmpty() }?.let { list -> "tags" to list.joinToString(",") { it.name } },
            p.keyword?.let { "keyword" to it },
            p.productCode?.let { "product_code" to it },
        ).toMap()
    } ?: emptyMap())

/**
 * [queryParam] の条件でスタッフを探す（null なら絞り込まない）
 */
fun StaffStartApi.searchStaff(
    paging: Map<String, Int>,
    queryParam: StaffStartStaffQueryParam?
): Single<ApiPagingResponse<StaffList>> =
    getStaff(paging, queryParam?.let { p ->
        listOfNotNull(
            p.type?.let { "type" to it },
            p.sortType?.let { "sort_type" to it.id.toString() },
            p.brands?.takeIf { it.isNotEmpty() }?.let { list -> "brand_codes" to list.joinToString(",") { it.code } },
            p.minHeight?.let { "min_height" to it.toString() },
            p.maxHeight?.let { "max_height" to it.toString() },
            p.genderType?.takeIf { it.isNotEmpty() }?.let { list -> "genders" to list.joinToString(",") { it.value.toString() } },
        ).toMap()
    } ?: emptyMap())
