/*
 * Retrofit interface that posts to v1/migrate in the TENANT realm with token setting
 * OLD_NECESSARY. The reply reuses the Provision content type of ProvisionApi.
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
 * 旧アプリのトークンから会員を引き継ぎ、新しいトークンを受け取る
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OLD_NECESSARY)
interface MigrateApi {
    /**
     * Sends no body or parameters.
     */
    @POST("v1/migrate")
    fun migrate(): Single<ApiResponse<Provision>>
}
