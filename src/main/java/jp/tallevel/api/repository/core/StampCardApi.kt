/*
 * Loads the user's stamp card, adds or cancels stamps on a card by id, and requests a new card.
 * Each call returns an RxJava Single around an ApiResponse. The add and cancel bodies carry a
 * token string, and adding a stamp can also send check_in and deep_link flags.
 */
package jp.tallevel.api.repository.core

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.stampcard.StampCardPostResult
import jp.tallevel.datamodel.stampcard.StampCardResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface StampCardApi {
    @GET("v1/stamp_card")
    fun getStampCard(): Single<ApiResponse<StampCardResponse>>

    /**
     * Adds stamps to the card with this id; the result type is the same one cancelStamps returns.
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/stamp_cards/{id}/stamps")
    fun postStamps(@Path("id") id: Long, @Body param: PostStampParameter): Single<ApiResponse<StampCardPostResult>>

    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/stamp_cards/{id}/cancel")
    fun cancelStamps(@Path("id") id: Long, @Body param: CancelStampParameter): Single<ApiResponse<StampCardPostResult>>

    /**
     * Sends no body, and the reply is a whole StampCardResponse rather than a post result.
     */
    @POST("v1/stamp_cards/{id}/new")
    fun renewStampCard(@Path("id") id: Long): Single<ApiResponse<StampCardResponse>>

    /**
     * Both flags are nullable and are mapped to check_in and deep_link by Moshi; token is always
     * required.
     */
    data class PostStampParameter(
        val token: String,
        @Json(name="check_in") val checkIn: Boolean?,
        @Json(name="deep_link") val deeplink: Boolean?
    )

    data class CancelStampParameter(
        val token: String
    )
}
