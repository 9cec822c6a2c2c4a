/*
 * Retrofit interface that posts a card number and PIN as JSON to v1/point_merge in the TENANT
 * realm, with the token marked NECESSARY, and receives the Authenticate content.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json
import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Authenticate
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 別のカード（番号と PIN）のポイントを今の会員にまとめる
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface PointMergeApi {
    /**
     * The headers declare JSON for both request and reply, and Parameters is the body.
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/point_merge")
    fun merge(@Body parameters: Parameters): Single<ApiResponse<Authenticate>>

    /**
     * Card 1234 with PIN 0000 is sent as {"card_no":"1234","pin":"0000"}.
     */
    data class Parameters(
        @Json(name = "card_no") val cardNo: String,
        val pin: String
    )
}
