/*
 * Retrofit definition for registering the device's push token and permission flags on the CORE
 * realm; the token is attached only if one exists.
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
 * 端末（プッシュ通知のトークンと許可状態）の登録
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.OPTIONAL)
interface DeviceApi {
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/devices")
    fun register(@Body parameters: RegisterParameters): Single<ApiResponse<Empty>>

    /**
     * push_on and location_service_on are the JSON keys for the two flags, while token keeps its
     * own name.
     */
    data class RegisterParameters(
        val token: String,
        @Json(name = "push_on") val pushOn: Boolean,
        @Json(name = "location_service_on") val locationServiceOn: Boolean
    )
}
