/*
 * Retrofit interface that posts to v1/authenticate in the TENANT realm with the token marked
 * OPTIONAL. It mirrors AuthenticateBaseApi but returns the Authenticate content type.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Authenticate
import retrofit2.http.POST

/**
 * 今のトークンで会員を認証し直し、新しいトークンと会員情報を受け取る。トークンが無ければ (会員方式 AutoCode の初回起動)
 * 新しい会員が作られる
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface AuthenticateApi {
    /**
     * Sends no body and no parameters.
     */
    @POST("v1/authenticate")
    fun authenticate(): Single<ApiResponse<Authenticate>>
}
