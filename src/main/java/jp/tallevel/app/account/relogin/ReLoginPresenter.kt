/*
 * Drives a re-login screen by checking the typed ID and password and then taking one of two paths.
 * When FutureShop SSO and auto-code authentication are both on, the credentials are stored as a
 * FutureShop secret, after calling the authenticate API if no account is authorized yet. Otherwise
 * they are sent to the login API and the returned account is saved. Every successful path ends in
 * registerDeviceToken, whose completion hides progress and either reports account connection
 * success (login path) or closes the screen (FutureShop path). Both request methods return early
 * while loading is true.
 */
package jp.tallevel.app.account.relogin

import androidx.annotation.VisibleForTesting
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.manager.FaceAccountManager
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus.post
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils.getString
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils

/**
 * Re-login feature
 * Layer between http request and view
 *
 * @property view that controls the contents of the screen
 */
class ReLoginPresenter(
        override val view: ReLoginContract.View,
        private val schedulers: SchedulerProviderInterface = SchedulerProvider,
        private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
        private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
        private val accountManager: AccountManager = AccountManager.getInstance(),
        internal val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : ReLoginContract.Presenter {
    override var loading: Boolean = false
    /**
     * The view must also implement ApiErrorReceiver, or this cast throws ClassCastException when
     * the presenter is constructed.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    /**
     * Set up the screen
     */
    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * Register user id and password
     *
     * @param id ID
     * @param password password
     */
    override fun register(id: String, password: String) {
        // The tap event is sent before validation, so attempts with blank fields are counted too.
        view.sendLoginButtonTapEvent()

        // Blank means empty or whitespace only; the ID label is added before the password label.
        val missingFields = ArrayList<String>()
        if (id.isBlank()) {
            missingFields.add(getString(R.string.account_connection_id))
        }
        if (password.isBlank()) {
            missingFields.add(getString(R.string.account_connection_password))
        }

        // Stop registration if either of 2 fields are missing
        if (missingFields.isNotEmpty()) {
            // With both fields blank this gives "<ID label>と<password label><suffix>"; with one
            // blank, just that label plus the suffix.
            val message = "${missingFields.joinToString("と")}${getString(R.string.account_connection_missing_error_message_suffix)}"
            view.showAlert(message)
            return
        }

        // The FutureShop path needs both conditions; if either is false, the ordinary login
        // request is used.
        if (FutureShopUtils.useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()) {
            val futureShopSecret = FutureShopSecret(id, password)

            // When already authorized, the secret is saved locally with no network call; otherwise
            // authenticate saves the account and the secret together.
            if (AccountManager.isAuthorized()) {
                if (AccountManager.getInstance().saveFutureShopSecret(futureShopSecret)) {
                    post(AccountStatusChangeEvent())
                    // false makes the token completion close the re-login view instead of
                    // reporting account connection success.
                    registerDeviceToken(false)
                } else {
                    view.showProgress(false)
                    view.showAlert(getString(R.string.error_general))
                }
            } else {
                authenticate(futureShopSecret)
            }
        } else {
            // The input is sent as typed; only blank values are rejected above.
            login(LoginApi.LoginParameters(id, password))
        }
    }

    /**
     * Transition to the forgot password screen
     */
    override fun passwordRemainder() {
        view.moveToAccountConnectionPasswordRemainder()
    }

    /**
     * Send HTTP request and receive response for ID/password
     *
     * @param loginParameters has the user's input in ID/password fields
     */
    @VisibleForTesting
    internal fun login(loginParameters: LoginApi.LoginParameters) {
        if (loading) {
            return
        }
        // Runs before the request so any restored authorization is already in preferences when the
        // login call is made.
        appendTokenIfNeeded()
        view.showProgress(true)

        // subscribeOn puts the request on the io scheduler wherever it sits in the chain;
        // observeOn delivers the callbacks on the main thread.
        loginService.login(loginParameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<Login, ApiResponse<Login>>(this) {
                    // A retry calls login again with the same parameters, so the loading guard and
                    // the token restore run again.
                    override fun onRetryAction(): RetryAction = RetryAction {
                        login(loginParameters)
                    }

                    // Progress is hidden and the success event is sent before saving, so a failed
                    // save still counts as a login success event but stops at the alert.
                    override fun onRequestSuccess(content: Login) {
                        view.showProgress(false)
                        view.sendLoginSucceededEvent(content.newUser)

                        val loginResult = LoginResultUtils.toLoginResult(content, loginParameters)
                        if (!AccountManager.getInstance().saveAccount(content, loginResult)) {
                            view.showAlert(getString(R.string.error_general))
                            return
                        }
                        FaceAccountManager.saveToken(content.faceResponse)
                        // New users are flagged so the brand list is shown first.
                        prefs.isFirstBrandListShow = content.newUser
                        CartManager.update()
                        // true makes the token completion report account connection success
                        // instead of closing the view.
                        registerDeviceToken(true)
                    }

                    override fun onRequestError(error: MGReError) {
                        view.showProgress(false)
                        // API errors get a failure event and the server's message; any other error
                        // is handled by the base observer.
                        if (error is MGReAPIError) {
                            view.sendLoginFailedEvent()
                            view.showAlert(MGReErrorUtil.getErrorMessage(error))
                        } else {
                            super.onRequestError(error)
                        }
                    }
                })
    }

    /**
     * Restore the user authorization from the old one if it's not authorized yet
     */
    fun appendTokenIfNeeded() {
        // An authorized account keeps its current authorization untouched.
        if (accountManager.isAuthorized) {
            return
        }

        // Copies only when the current value is null and the old one is not, so an existing
        // authorization is never overwritten.
        if (prefs.userAuthorization == null && prefs.oldUserAuthorization != null) {
            prefs.userAuthorization = prefs.oldUserAuthorization
        }
    }

    /**
     * Authenticate the account and save the FutureShop secret if given
     */
    private fun authenticate(futureShopSecret: FutureShopSecret? = null) {
        if (loading) {
            return
        }
        view.showProgress(true)

        // Here subscribeOn comes before observeOn; the threading is the same as in login.
        authenticateService.authenticate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object: ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                    override fun onRetryAction(): RetryAction = RetryAction { authenticate(futureShopSecret) }

                    override fun onRequestSuccess(ret: Authenticate) {
                        // Uses the non-short-circuit and, so saveFutureShopSecret still runs when
                        // saveAccount fails; both must succeed. For example, saved=false and
                        // secret saved=true gives false, which leads to the alert.
                        if (!AccountManager.getInstance().saveAccount(ret).let { saved ->
                                    if (futureShopSecret != null) {
                                        saved and AccountManager.getInstance().saveFutureShopSecret(futureShopSecret)
                                    } else {
                                        saved
                                    }
                                }) {
                            view.showProgress(false)
                            view.showAlert(getString(R.string.error_general))
                            return
                        }
                        // The status-change event is posted only when a secret was stored,
                        // matching the already-authorized branch in register.
                        if (futureShopSecret != null) {
                            post(AccountStatusChangeEvent())
                        }
                        // false closes the re-login view once the device token step completes.
                        registerDeviceToken(false)
                    }

                    override fun onRequestError(error: MGReError) {
                        view.showProgress(false)
                        // Unlike login, no failure event is sent here.
                        if (error is MGReAPIError) {
                            view.showAlert(MGReErrorUtil.getErrorMessage(error))
                        } else {
                            super.onRequestError(error)
                        }
                    }
                })
    }

    /**
     * Register the device token, then finish the screen flow
     */
    @VisibleForTesting
        internal fun registerDeviceToken(isLogin: Boolean){
        // The listener is the only place that hides progress on the success paths, so the screen
        // keeps its progress indicator until registration completes.
        val tokenEntryManager = RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                if (isLogin) {
                    view.accountConnectionSuccess()
                } else {
                    view.closeReLoginView()
                }
            }

        })
        // The screen's final transition waits for onComplete from this call.
        tokenEntryManager.registerDeviceToken()
    }

}
