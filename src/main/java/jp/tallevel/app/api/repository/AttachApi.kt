/*
 * Retrofit interface that posts a token as JSON to v1/attach in the TENANT realm, with the token
 * marked NECESSARY, and receives Attach.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Attach
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Web ログインで得たトークンで会員を紐づける。紐づけた会員の情報を返す。
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface AttachApi {
    /**
     * The headers declare JSON for both request and reply, and AttachParameters is the body.
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/attach")
    fun attach(@Body parameters: AttachParameters): Single<ApiResponse<Attach>>

    data class AttachParameters(
        val token: String
    )
}
