/*
 * Retrofit interface that posts a code and PIN as JSON to v1/restore in the TENANT realm, with the
 * token marked OPTIONAL, and receives Restore.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Restore
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 会員番号と PIN で会員を復旧し、トークンを受け取る
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface RestoreApi {
    /**
     * The headers declare JSON for both request and reply, and RestoreParameters is the body.
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/restore")
    fun restore(@Body parameters: RestoreParameters): Single<ApiResponse<Restore>>

    /**
     * Neither field is renamed, so the JSON keys are code and pin.
     */
    data class RestoreParameters(
        val code: String,
        val pin: String
    )
}
