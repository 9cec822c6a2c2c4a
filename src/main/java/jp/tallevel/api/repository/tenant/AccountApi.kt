/*
 * Retrofit-backed AccountApiInterface for the TENANT realm, with the token marked NECESSARY.
 */
package jp.tallevel.api.repository.tenant

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account

import retrofit2.http.GET

/**
 * 会員情報（会員証、ポイント、会員の状態）
 */
@ApiInterface(realm = ApiRealm.TENANT, tokenSetting = ApiTokenSetting.NECESSARY)
interface AccountApi : AccountApiInterface {
    /**
     * Binds the interface's get() to GET v1/account, so callers holding an AccountApiInterface can
     * be given this service.
     */
    @GET("v1/account")
    override fun get(): Single<ApiResponse<Account>>
}
