/*
 * Declares a Retrofit GET for SSO tokens on the tenant realm that sends no extra headers and
 * returns EcbeingSsoTokens, with the API token setting marked optional.
 */
package jp.tallevel.app.api.repository.ecbeing

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.ecbeing.EcbeingSsoTokens
import retrofit2.http.GET

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface EcbeingSsoTokensApi {
    @GET("v1/sso_tokens")
    fun get(): Single<ApiResponse<EcbeingSsoTokens>>
}
