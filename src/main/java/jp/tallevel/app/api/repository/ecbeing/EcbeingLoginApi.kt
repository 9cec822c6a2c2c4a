/*
 * Declares two Retrofit POST calls to the same tenant login endpoint, both returning Login. One
 * sends no extra headers. The other may add access-token and UUID headers, and Retrofit leaves out
 * any header whose argument is null.
 */
package jp.tallevel.app.api.repository.ecbeing

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Login
import retrofit2.http.Header
import retrofit2.http.POST

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL_OR_OLD)
interface EcbeingLoginApi {
    @POST("v1/login")
    fun login(): Single<ApiResponse<Login>>

    @POST("v1/login")
    fun login(@Header("access-token") accessToken: String?, @Header("UUID") uuid: String?): Single<ApiResponse<Login>>
}
