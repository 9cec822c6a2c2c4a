/*
 * Retrofit interface that records an opened push notification by posting its id as a JSON body to
 * the CORE realm, with the token marked OPTIONAL.
 */
package jp.tallevel.api.repository.core

import com.squareup.moshi.Json

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 開封したプッシュ通知の記録
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.OPTIONAL)
interface NotificationLogApi {
    /**
     * The static headers declare JSON for both request and reply, and the converter writes
     * NotificationLogParameters as the body.
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/notification_logs")
    fun log(@Body parameters: NotificationLogParameters): Single<ApiResponse<Empty>>

    data class NotificationLogParameters(
        @Json(name = "notification_id") val notificationId: Long
    )
}
