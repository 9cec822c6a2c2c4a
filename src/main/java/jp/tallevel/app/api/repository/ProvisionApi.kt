/*
 * Retrofit interface for an empty POST to v1/provision in the TENANT realm, with the token marked
 * UNNECESSARY. It returns Provision, the same content type as MigrateApi.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Provision
import retrofit2.http.POST

/**
 * 仮会員として始める。トークンを受け取る。
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.UNNECESSARY)
interface ProvisionApi {
    /**
     * Takes no arguments.
     */
    @POST("v1/provision")
    fun provision(): Single<ApiResponse<Provision>>
}
