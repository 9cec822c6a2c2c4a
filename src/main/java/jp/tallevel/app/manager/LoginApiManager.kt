/*
 * Sends login parameters to the server and, on success, stores the returned account, records
 * whether the user is new, refreshes the cart, then reports to the caller. login does not check
 * loading, so overlapping calls each send their own request.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

object LoginApiManager : ApiReceiver {
    override var loading: Boolean = false

    /**
     * ログインのコールバック.
     */
    interface Callback {
        fun onSuccess(newUser: Boolean, loginSuccess: Boolean)
        fun onFail()
    }

    /**
     * ログイン.
     */
    fun login(loginParameters: LoginApi.LoginParameters, listener: Callback) {
        ApiServiceFactory.createServiceFor(LoginApi::class.java)
            .login(loginParameters)
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(SchedulerProvider.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Login, ApiResponse<Login>>(this) {
                override fun onRequestSuccess(content: Login) {
                    // The result built from both the response and the sent parameters is what
                    // saveAccount uses. Its Boolean return becomes loginSuccess, so a successful
                    // server reply can still reach the listener with loginSuccess false.
                    val loginResult = LoginResultUtils.toLoginResult(content, loginParameters)
                    val loginSuccess =
                        AccountManager.getInstance().saveAccount(content, loginResult)

                    // 初回表示用に保存
                    SharedPreferencesManager.getInstance().isFirstBrandListShow = content.newUser

                    // The first-brand-list flag and the cart refresh happen before the listener
                    // runs, so a listener that moves to another screen finds both already done.
                    CartManager.update()

                    listener.onSuccess(content.newUser, loginSuccess)
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.d("会員登録後のログイン処理失敗: " + error.message)
                    listener.onFail()
                }
            })
    }
}
