/*
 * Retrofit interface that posts to v1/authenticate in the TENANT realm with the token marked
 * OPTIONAL, returning AuthenticateBase.
 */
package jp.tallevel.api.repository.tenant

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.shared.AuthenticateBase

import retrofit2.http.POST

/**
 * 今のトークンで会員を認証し直し、新しいトークンと会員情報を受け取る（トークンが無ければ新しい会員になる）
 */
@ApiInterface(realm = ApiRealm.TENANT, tokenSetting = ApiTokenSetting.OPTIONAL)
interface AuthenticateBaseApi {
    /**
     * Takes no arguments, so the request carries no body, query or path values.
     */
    @POST("v1/authenticate")
    fun authenticate(): Single<ApiResponse<AuthenticateBase>>
}
