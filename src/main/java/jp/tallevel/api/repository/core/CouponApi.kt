/*
 * Declares the Retrofit endpoints for listing, fetching, using and favoriting coupons, each
 * returning an RxJava Single that wraps the server reply in ApiResponse or, for the two paged
 * lists, ApiPagingResponse. Request bodies are Moshi-mapped data classes nested in the interface.
 * MultipleCouponParameter decides whether a batch is sent by coupon id or by user coupon id, and
 * CouponParameter carries the user coupon id for single-coupon calls. The interface is tagged with
 * the CORE realm and a NECESSARY token setting.
 */
package jp.tallevel.api.repository.core

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponFavoriteListResponse
import jp.tallevel.datamodel.CouponList
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.datamodel.CouponMultipleUse
import jp.tallevel.datamodel.CouponUse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface CouponApi {
    /**
     * クーポン一覧取得
     */
    @GET("v1/coupons")
    fun getList(@QueryMap paging: Map<String, Int>): Single<ApiPagingResponse<CouponList>>

    /**
     * クーポン休止中一覧取得
     */
    @GET("v1/coupons?filter=inactive")
    fun getInactiveList(@QueryMap paging: Map<String, Int>): Single<ApiPagingResponse<CouponList>>

    /**
     * お気に入りクーポン一覧取得
     */
    @GET("v1/coupons?filter=favorite")
    fun getFavoriteList(): Single<ApiResponse<CouponList>>

    /**
     * クーポン取得
     */
    @GET("v1/coupons/{id}")
    fun get(
        @Path("id") id: Long,
        @Query("user_coupon_id") userCouponId: Long? = null
    ): Single<ApiResponse<Coupon>>

    /**
     * クーポン利用
     */
    @Headers("Accept: application/json")
    @POST("v1/coupons/{id}/use")
    fun use(
        @Path("id") id: Long,
        @Body parameter: CouponParameter
    ): Single<ApiResponse<CouponUse>>

    /**
     * クーポン複数連続使用 確認画面
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/coupons/multiple_use/confirmation")
    fun multipleConfirm(
        @Body parameters: MultipleCouponParameter
    ): Single<ApiResponse<CouponMultipleConfirmation>>

    /**
     * クーポン複数連続使用 使用画面
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/coupons/multiple_use/complete")
    fun multipleUse(
        @Body parameters: MultipleCouponParameter
    ): Single<ApiResponse<CouponMultipleUse>>


    // おきにいりとうろく
    @POST("v1/coupons/{id}/favorite")
    fun favorite(@Path("id") id: Long, @Body parameter: CouponParameter
    ): Single<ApiResponse<CouponFavoriteListResponse>>

    // おきにいりかいじょ
    @HTTP(method = "DELETE", path = "v1/coupons/{id}/favorite", hasBody = true)
    fun unfavorite(
            @Path("id") id: Long,
            @Body parameter: CouponParameter): Single<ApiResponse<CouponFavoriteListResponse>>

    /**
     * Body shared by the multiple-use confirmation and completion calls; both factories fill
     * exactly one of the two lists and leave the other null.
     */
    data class MultipleCouponParameter(
        @Json(name = "coupon_ids") val ids: List<Long>?,
        @Json(name = "user_coupon_ids") val userCouponIds: List<Long>?
    ) {
        companion object {
            /**
             * Builds the body from full Coupon objects rather than raw ids.
             */
            fun of(coupons: List<Coupon>): MultipleCouponParameter {
                val couponIds = coupons.map { it.id }
                // This list has one entry per coupon, so its emptiness matches the emptiness of
                // coupons itself.
                val userCouponIds = coupons.map { it.userCouponId }
                // Any non-empty input therefore takes the user coupon branch; for example, three
                // coupons give three user coupon ids and null coupon ids. An empty input gives an
                // empty coupon id list and null user coupon ids.
                return if (userCouponIds.isNotEmpty()) {
                    MultipleCouponParameter(
                        null,
                        userCouponIds
                    )
                } else {
                    MultipleCouponParameter(
                        couponIds,
                        null
                    )
                }
            }

            /**
             * User coupon ids win whenever they are non-null and non-empty: (listOf(1, 2),
             * emptyList()) yields ids [1, 2] with null user coupon ids, while (null, null) yields
             * both null.
             */
            fun of(ids: List<Long>?, userCouponIds: List<Long>?): MultipleCouponParameter {
                return if (userCouponIds!= null && userCouponIds.isNotEmpty()) {
                    MultipleCouponParameter(
                        null,
                        userCouponIds
                    )
                } else {
                    MultipleCouponParameter(
                        ids,
                        null
                    )
                }
            }
        }
    }

    /**
     * Body for use, favorite and unfavorite; a null userCouponId is still passed to Moshi under
     * the user_coupon_id key.
     */
    data class CouponParameter(
            @Json(name = "user_coupon_id") val userCouponId: Long?
    )
}
