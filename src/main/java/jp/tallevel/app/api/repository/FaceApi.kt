/*
 * Retrofit interface that posts a face token as JSON to v1/face/attach_token in the TENANT realm,
 * with the token marked NECESSARY. The reply uses the Login content type.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json
import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Login
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 顔認証サービスのトークンを会員に紐づける
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface FaceApi {
    /**
     * The headers declare JSON for both request and reply, and AttachTokenParameters becomes the
     * body.
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/face/attach_token")
    fun attachToken(@Body parameters: AttachTokenParameters): Single<ApiResponse<Login>>

    /**
     * The property token is renamed on the wire, so token f1 is sent as {"face_token":"f1"}.
     */
    data class AttachTokenParameters(
        @Json(name = "face_token") val token: String
    )
}
