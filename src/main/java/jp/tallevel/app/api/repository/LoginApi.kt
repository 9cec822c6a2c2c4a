/*
 * Retrofit interface that posts credentials as JSON to v1/login in the TENANT realm, with the
 * token marked OPTIONAL, returning Login. It sends the same request as LoginBaseApi with another
 * content type.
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
 * ID とパスワードでログインし、トークンと会員情報を受け取る
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface LoginApi {
    /**
     * The headers declare JSON for both request and reply, and LoginParameters is the body.
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/login")
    fun login(@Body parameters: LoginParameters): Single<ApiResponse<Login>>

    /**
     * Only loginId is renamed, to login_id; password keeps its own name.
     */
    data class LoginParameters(
        @Json(name = "login_id") val loginId: String,
        val password: String
    )
}
