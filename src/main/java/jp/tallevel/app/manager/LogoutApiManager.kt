/*
 * Calls the logout API and reports the outcome to an optional callback, clearing the local account
 * through AccountManager.onLogout. A call made while loading is true is dropped without any
 * callback.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.LogoutApi
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.manager.AccountManager

/**
 * ログアウトAPI実行クラス.
 */
object LogoutApiManager : ApiReceiver {

    override var loading: Boolean = false
    private var service: LogoutApi? = null

    /**
     * ログアウトを実行する.
     *
     * @param listener 処理後に呼び出すコールバック.
     */
    fun logout(listener: LogoutApiManager.Callback?) {
        if (loading) return

        service = ApiServiceFactory.createServiceFor(LogoutApi::class.java)
        service!!.logout()
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(SchedulerProvider.io())
            .subscribe(object : ApiResponseEmptyContentSimpleObserver(this) {
                override fun onRequestSuccess() {
                    listener?.onSuccess()
                }

                // The account is cleared in this completion hook, apart from onRequestSuccess, so
                // it does not depend on a listener being given.
                override fun onRequestComplete() {
                    AccountManager.getInstance().onLogout()
                }

                override fun onRequestError(error: MGReError) {
                    // Errors reach the callback only as a message string from MGReErrorUtil, not
                    // as the MGReError itself.
                    listener?.onFail(MGReErrorUtil.getErrorMessage(error))
                }
            })
    }

    /**
     * LogoutApi用のcallback.
     */
    interface Callback {
        fun onSuccess()
        fun onFail(errorMessage: String)
    }
}
