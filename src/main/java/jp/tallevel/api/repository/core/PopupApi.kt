/*
 * Retrofit interface with a single GET for popup content in the CORE realm, with the token marked
 * OPTIONAL.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Popup

import retrofit2.http.GET

/**
 * 起動時に出すポップアップ
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.OPTIONAL)
interface PopupApi {
    /**
     * Sends GET v1/popup with no parameters when the returned Single is subscribed.
     */
    @GET("v1/popup")
    fun get(): Single<ApiResponse<Popup>>
}
