/*
 * Retrofit definition for the forced update and maintenance check on the CORE realm; no token is
 * attached, so it works before login.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.ForceUpdate

import retrofit2.http.GET

/**
 * 強制アップデート・メンテナンスの確認（アプリのバージョンは x-app-version ヘッダーで送る）
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.UNNECESSARY)
interface ForceUpdateApi {
    /**
     * Relative path, resolved against the realm's base URL.
     */
    @GET("v1/force_update")
    fun check(): Single<ApiResponse<ForceUpdate>>
}
