/*
 * Requests SSO tokens using the stored external token and saves them as the SSO settings before
 * telling the caller. get has no loading check, so each call sends its own request.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.SsoTokensApi
import jp.tallevel.app.datamodel.SsoTokens
import jp.tallevel.app.sp.originalResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * SSOトークン取得API実行クラス.
 */
internal object SsoTokenApiManager: ApiReceiver {

    override var loading: Boolean = false

    /**
     * SSOトークン取得APIクラス.
     *
     * @param listener 処理後に呼び出すコールバック.
     */
    fun get(listener: Callback) {
        val api = ApiServiceFactory.createServiceFor(SsoTokensApi::class.java)

        val response = SharedPreferencesManager.getInstance().originalResponse
        // With no stored original response, or a null token in it, the request is still sent, with
        // an empty string as the token.
        val externalToken = response?.externalToken ?: ""

        api.get(externalToken)
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(SchedulerProvider.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<SsoTokens, ApiResponse<SsoTokens>>(this) {
                override fun onRequestSuccess(content: SsoTokens) {
                    // The whole ssoSettings value is replaced by the mapped list, so an empty sso
                    // list from the server leaves no settings stored. The list is saved before
                    // onSuccess, so the callback can read it.
                    SharedPreferencesManager.getInstance().ssoSettings = content.sso.map { it.toMGReSso() }
                    listener.onSuccess()
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.d("SSOトークン取得処理失敗: " + error.message)
                    listener.onFail()
                }

            })
    }

    /**
     * SsoTokensApi用のcallback.
     */
    interface Callback {
        fun onSuccess()
        fun onFail()
    }
}
