/*
 * Queries stores through Retrofit: one store by id, the store nearest a coordinate, a paged
 * keyword or prefecture search, the list of prefectures that have stores, and an unpaged search by
 * location. Every call returns an RxJava Single. The two search overloads differ by parameter
 * types and by response wrapper.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.DetectedStore
import jp.tallevel.datamodel.LocationSearchStoreList
import jp.tallevel.datamodel.SearchStoreList
import jp.tallevel.datamodel.Store
import jp.tallevel.datamodel.StorePrefectureList

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface StoreApi {
    @GET("v1/stores/{id}")
    fun get(@Path("id") id: Long): Single<ApiResponse<Store>>
    
    /**
     * Retrofit omits a null checkInStamp, so by default only lat and lng are sent.
     */
    @GET("v1/stores/near")
    fun detectStore(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("check_in_stamp") checkInStamp: Int? = null
    ): Single<ApiResponse<DetectedStore>>

    /**
     * Any null q, prefectureCode, brandIds or storeLabelIds is left out of the URL. Brand and
     * label ids each travel as one string, so combining several ids into it is up to the caller.
     */
    @GET("v1/stores/search")
    fun search(
        @Query("q") q: String?,
        @Query("prefecture_code") prefectureCode: Int?,
        @QueryMap paging: Map<String, Int>,
        @Query("brand_ids") brandIds: String? = null,
        @Query("store_label_ids") storeLabelIds: String? = null
    ): Single<ApiPagingResponse<SearchStoreList>>

    @GET("v1/stores/locations")
    fun getStorePrefectureList(): Single<ApiResponse<StorePrefectureList>>

    /**
     * Overload of search chosen by its Double parameters. Its result has no paging wrapper, and
     * null lat or lng values are omitted from the query.
     */
    @GET("v1/stores/location_search")
    fun search(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("brand_ids") brandIds: String? = null,
        @Query("store_label_ids") storeLabelIds: String? = null
    ): Single<ApiResponse<LocationSearchStoreList>>
}
