/*
 * Retrofit interface for an empty POST to v1/join in the TENANT realm, with the token marked
 * UNNECESSARY, returning Join.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Join
import retrofit2.http.POST

/**
 * 新しい会員として始める。トークンと会員情報を受け取る。
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.UNNECESSARY)
interface JoinApi {
    /**
     * Takes no arguments and sends no body.
     */
    @POST("v1/join")
    fun join(): Single<ApiResponse<Join>>
}
