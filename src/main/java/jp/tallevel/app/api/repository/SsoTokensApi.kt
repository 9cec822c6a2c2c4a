/*
 * Declares a Retrofit GET on the tenant realm that returns SsoTokens wrapped in ApiResponse,
 * sending the caller's external-token header, with the API token setting marked optional.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.SsoTokens
import retrofit2.http.GET
import retrofit2.http.Header

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface SsoTokensApi {
    @GET("v1/sso_tokens")
    fun get(@Header("external-token") externalToken: String): Single<ApiResponse<SsoTokens>>
}
