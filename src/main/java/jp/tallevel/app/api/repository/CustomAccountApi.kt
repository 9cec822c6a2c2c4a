/*
 * Declares a Retrofit GET call on the tenant realm that fetches the current Account, sending the
 * caller's token in the external-token header, with the API token setting marked necessary.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account
import retrofit2.http.GET
import retrofit2.http.Header

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface CustomAccountApi {
    @GET("v1/account")
    fun get(@Header("external-token") externalToken: String): Single<ApiResponse<Account>>
}
