/*
 * Declares a Retrofit POST to the tenant realm's synchronize endpoint that sends the external
 * token as a header and expects an Empty body inside the ApiResponse wrapper.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty
import retrofit2.http.Header
import retrofit2.http.POST

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface SynchronizeApi {
    @POST("v1/synchronize")
    fun synchronize(@Header("external-token") externalToken: String): Single<ApiResponse<Empty>>
}
