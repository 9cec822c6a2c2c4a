/*
 * Retrofit definition for attaching an external code to the member on the CORE realm; the call
 * requires the current token, and attachCode wraps a bare id into the request body.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.CoreAttach

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 外部 EC の会員 ID を会員に紐づける
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface CoreAttachApi {
    /**
     * Declares JSON for both the request body and the expected response.
     */
    @Headers("Accept: application/json", "Content-type: application/json")
    @POST("v1/attach_code")
    fun attach(@Body parameters: AttachCodeParameters): Single<ApiResponse<CoreAttach>>

    /**
     * The field name code is the JSON key; its value is the id given to attachCode, which may be
     * null.
     */
    data class AttachCodeParameters(
        val code: String?
    )
}

/**
 * 外部 EC の会員 ID [id] を紐づける
 */
fun CoreAttachApi.attachCode(id: String?): Single<ApiResponse<CoreAttach>> =
    attach(CoreAttachApi.AttachCodeParameters(id))
