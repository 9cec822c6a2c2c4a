/*
 * Signs an account in with an ID and password, or starts a guest session, and then registers the
 * device token before moving the view on. `register` checks the input and calls `login`.
 * `onClickGuestStart` calls `authenticate`. Each of these skips its request while `loading` is
 * true, runs the request on the io scheduler and handles the result on the main-thread scheduler
 * through an `ApiResponseSingleContentObserver` given this presenter. When a request succeeds, the
 * result is saved to `accountManager`. If saving fails, an alert is shown and the flow stops.
 * Otherwise `registerDeviceToken` finishes the flow, and its completion hides progress and picks
 * the next screen.
 */
package jp.tallevel.app.account.connection.custom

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
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

/**
 * Every collaborator has a default (a scheduler provider, services built by `ApiServiceFactory`,
 * singleton managers), so callers can pass their own instances instead.
 */
class AccountConnectionEnterprisePresenter (
    override val view: AccountConnectionEnterpriseContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
    private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    val accountManager: AccountManager = AccountManager.getInstance(),
    val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : AccountConnectionEnterpriseContract.Presenter {
    override var loading: Boolean = false
    /**
     * The view must also implement `ApiErrorReceiver`, or building the presenter throws a
     * `ClassCastException`.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun newAccount() {
        view.moveToNewAccountConnection()
    }

    /**
     * The tap event is sent before validation, so it fires even when the input is rejected.
     */
    override fun register(id: String, password: String) {
        view.sendLoginButtonTapEvent()
        val missingList = arrayListOf<String>()
        if (id.isBlank()) {
            missingList.add(ResourceUtils.getString(R.string.account_connection_id))
        }
        if (password.isBlank()) {
            missingList.add(ResourceUtils.getString(R.string.account_connection_password))
        }
        if (missingList.isNotEmpty()) {
            // If both fields are blank, the ID label, the joining literal, the password label and
            // the suffix are combined. If only the password is blank, the password label plus the
            // suffix is shown.
            val message = "${missingList.joinToString("と")}${ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)}"
            view.showAlert(message)
            return
        }
        // This is reached only when both fields are non-blank.
        login(LoginApi.LoginParameters(id, password))
    }

    override fun passwordRemainder() {
        view.moveToAccountConnectionPasswordRemainder()
    }

    override fun onClickGuestStart() {
        authenticate()
    }

    override fun onClickHelp() {
        view.moveToHelpPage()
    }

    internal fun login(parameters: LoginApi.LoginParameters) {
        if (loading) {
            return
        }
        view.showProgress(true)

        val presenter = this
        loginService.login(parameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<Login, ApiResponse<Login>>(this) {
                // A retry repeats the same request with the same parameters.
                override fun onRetryAction(): RetryAction {
                    return RetryAction {
                        presenter.login(parameters)
                    }
                }

                override fun onRequestSuccess(content: Login) {
                    presenter.view.showProgress(false)

                    // The success event is sent before saving, so it is reported even if the save
                    // below fails.
                    presenter.view.sendLoginSucceededEvent(content.newUser)

                    // ログイン結果を保存
                    val isSaved = accountManager.saveAccount(content, LoginResultUtils.toLoginResult(content, parameters))
                    // A failed save ends the flow here, so the preferences, cart and device token
                    // are left untouched.
                    if (!isSaved) {
                        presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }

                    // The `newUser` flag from the response becomes the first-brand-list
                    // preference.
                    prefs.isFirstBrandListShow = content.newUser
                    CartManager.update()
                    // Passing true makes completion call `accountConnectionSuccess` rather than
                    // `moveToMain`.
                    registerDeviceToken(true)
                }

                override fun onRequestError(error: MGReError) {
                    presenter.view.showProgress(false)
                    // API errors send a failure event and show their message. Any other error goes
                    // to the base observer's handling.
                    if (error is MGReAPIError) {
                        presenter.view.sendLoginFailedEvent()
                        presenter.view.showAlert(MGReErrorUtil.getErrorMessage(error))
                    } else {
                        super.onRequestError(error)
                    }
                }
            })
    }

    /**
     * `onClickGuestStart` calls this without a secret. When a secret is given, the guest session
     * is saved together with it.
     */
    private fun authenticate(futureShopSecret: FutureShopSecret? = null) {
        if (loading) {
            return
        }
        view.showProgress(true)

        val presenter = this
        authenticateService.authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                override fun onRetryAction(): RetryAction {
                    return RetryAction {
                        // The retry calls `authenticate()` with no argument, so `futureShopSecret`
                        // takes its null default.
                        presenter.authenticate()
                    }
                }

                override fun onRequestSuccess(ret: Authenticate) {
                    // ゲストログイン結果を保存
                    var isSaved = accountManager.saveAccount(ret)

                    if (futureShopSecret != null) {
                        // `and` does not short-circuit, so the secret is saved even if the account
                        // save failed. `isSaved` stays true only when both saves succeed.
                        isSaved = isSaved and accountManager.saveFutureShopSecret(futureShopSecret)
                    }
                    if (!isSaved) {
                        // On success, progress stays visible until device-token registration
                        // completes.
                        presenter.view.showProgress(false)
                        presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }

                    if (futureShopSecret != null) {
                        // The status-change event is posted only when a secret was saved along
                        // with the account.
                        val event = AccountStatusChangeEvent()
                        RxEventBus.post(event)
                    }

                  // Passing false makes completion call `moveToMain`.
                  registerDeviceToken(false)
                }

                override fun onRequestError(error: MGReError) {
                  presenter.view.showProgress(false)
                    // Unlike `login`, no failure event is sent. The error message is only shown.
                    if (error is MGReAPIError) {
                      presenter.view.showAlert(MGReErrorUtil.getErrorMessage(error))
                    } else {
                        super.onRequestError(error)
                    }
                }
            })
    }

    /**
     * A new `RegisterDeviceTokenManager` is created for each call. Its `onComplete` callback hides
     * progress and routes the view according to `isLogin`.
     */
    internal fun registerDeviceToken(isLogin: Boolean) {
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                if (isLogin) {
                    view.accountConnectionSuccess()
                } else {
                    view.moveToMain()
                }
            }
        }).registerDeviceToken()
    }
}
