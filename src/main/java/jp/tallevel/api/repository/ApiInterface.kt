package jp.tallevel.api.repository

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting

/**
 * Retrofit インターフェースのレルムとトークン設定。サービスを作るときに実行時に読む。
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiInterface(
    val realm: ApiRealm,
    val tokenSetting: ApiTokenSetting
)
