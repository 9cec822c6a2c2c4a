/*
 * Retrofit interface for logging out in the TENANT realm, with the token marked NECESSARY.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty
import retrofit2.http.POST

/**
 * ログアウト（トークンを無効にする）
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface LogoutApi {
    /**
     * Sends an empty POST to v1/logout, and the reply's content type is Empty.
     */
    @POST("v1/logout")
    fun logout(): Single<ApiResponse<Empty>>
}
