/*
 * Retrofit interface for the membership card screen's content, declared for the CORE realm with
 * its token marked NECESSARY.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Membership

import retrofit2.http.GET

/**
 * 会員証画面の表示内容
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.NECESSARY)
interface MembershipApi {
    /**
     * Takes no parameters; the GET runs when the returned Single is subscribed.
     */
    @GET("v1/membership")
    fun get(): Single<ApiResponse<Membership>>
}
