/*
 * Retrofit definition for fetching the app configuration on the CORE realm; the token is attached
 * only if one exists.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.AppConfigurations

import retrofit2.http.GET

/**
 * アプリ設定（タブ、サイドメニュー、各機能の設定）
 */
@ApiInterface(realm = ApiRealm.CORE, tokenSetting = ApiTokenSetting.OPTIONAL)
interface AppConfigurationsApi {
    /**
     * Relative path, resolved against the realm's base URL.
     */
    @GET("v1/app_configurations")
    fun get(): Single<ApiResponse<AppConfigurations>>
}
