package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Authenticate
import retrofit2.http.POST

/**
 * 今のトークンで会員を認証し直し、新しいトークンと会員情報を受け取る
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface AuthenticateApi {
    @POST("v1/authenticate")
    fun authenticate(): Single<ApiResponse<Authenticate>>
}
