/*
 * Presenter for an account connection screen. It checks the typed ID and password, then takes one
 * of two routes. When shop single sign-on is on and the authentication type is auto-code, it
 * resolves a shop member ID, authenticates first if the device is not yet authorized, and attaches
 * the user. Otherwise it calls the plain login API. Every successful route ends in
 * registerDeviceToken, which fetches a messaging token, posts it to the device API and then sends
 * the view to its final screen. login and authenticate return early while `loading` is true, and
 * their results are observed on the main-thread scheduler.
 */
package jp.tallevel.login

import android.content.Context
import android.webkit.CookieManager

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.DeviceApi
import jp.tallevel.api.repository.tenant.AuthenticateBaseApi
import jp.tallevel.api.repository.tenant.LoginBaseApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils.getString
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.shared.AuthenticateBase
import jp.tallevel.datamodel.shared.LoginBase
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopStandalone
import jp.tallevel.webview.ec.FutureShopUtils

/**
 * Every collaborator has a default taken from a shared instance or a service factory, so a caller
 * only has to pass the view. Schedulers, services and storage can still be replaced through the
 * constructor.
 */
class AccountConnectionStandardPresenter(
    override val view: AccountConnectionStandardContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val loginService: LoginBaseApi = ApiServiceFactory.createServiceFor(
        LoginBaseApi::class.java
    ),
    private val authenticateService: AuthenticateBaseApi = ApiServiceFactory.createServiceFor(
        AuthenticateBaseApi::class.java
    ),
    internal val accountManager: AccountManager = AccountManager.getInstance(),
    internal val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val cookieManager: CookieManager = CookieManager.getInstance(),
    private val futureShopStandalone: FutureShopStandalone = FutureShopStandalone()
) : AccountConnectionStandardContract.Presenter {

    override var loading = false
    /**
     * The cast runs when the presenter is constructed, so a view that does not also implement
     * ApiErrorReceiver throws ClassCastException right away.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver

    /**
     * The two presets run in order. When single sign-on is on and the device is unauthorized, the
     * stored old secret's mail address replaces the one preset from futureShopSecret, and the old
     * password is filled in as well.
     */
    override fun onViewCreated() {
        view.setupViews()
        if (FutureShopUtils.useFutureShopSso) {
            prefs.futureShopSecret?.mailaddr?.let {
                view.presetMailAddressField(it)
            }
        }
        if (accountManager.isAuthorized.not()) {
            prefs.oldFutureShopSecret?.let {
                view.presetMailAddressField(it.mailaddr)
                view.presetPasswordField(it.password)
            }
        }
    }

    override fun newAccount() {
        if (FutureShopUtils.useFutureShopSso) {
            // Navigation happens only inside the removal callback, after flush. This keeps the
            // move ordered after the cookies are gone; calling moveToNewAccountConnection outside
            // the callback would race the removal.
            cookieManager.removeAllCookies {
                cookieManager.flush()
                view.moveToNewAccountConnection()
            }
        } else {
            view.moveToNewAccountConnection()
        }
    }

    override fun register(context: Context, id: String, password: String) {
        view.sendLoginButtonTapEvent()
        // Collects the label of each blank field, in ID-then-password order. A non-empty list
        // means no request is sent.
        val list = ArrayList<String>()
        if (id.isBlank()) {
            list.add(getString(R.string.account_connection_id))
        }

        if (password.isBlank()) {
            list.add(getString(R.string.account_connection_password))
        }

        if (list.isEmpty().not()) {
            // With both fields blank the message is the ID label, then "と", then the password
            // label, then the suffix. With only the password blank it is just the password label
            // followed by the suffix.
            val errorMessage =
                list.joinToString("と") + getString(
                    R.string.account_connection_missing_error_message_suffix
                )
            view.showAlert(errorMessage)
        } else {
            if (FutureShopUtils.useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()) { // login using futureShop account
                val secret = FutureShopSecret(id, password)
                // The whole member-ID, authenticate and attach chain starts only after cookie
                // removal completes, so it runs inside the callback.
                cookieManager.removeAllCookies {
                    futureShopStandalone.getMemberIdSingle(
                        context,
                        secret
                    ).observeOn(schedulers.mainThread())
                        .doOnSubscribe { view.showProgress(true) }.flatMap {
                            // On Success, an unauthorized device is first authenticated and its
                            // account saved, and only then is the member ID passed on. An
                            // authorized device passes the ID straight through. Failure becomes an
                            // error signal, which flows to onError below.
                            when (it) {
                                is FutureShopStandalone.GetFsIdResult.Success -> {
                                    if (accountManager.isAuthorized.not()) {
                                        authenticateSingle().subscribeOn(schedulers.io())
                                            .map { ret ->
                                                ret.content?.run(accountManager::saveAccount)
                                            }.ignoreElement()
                                            .andThen(Single.just(it.fsStandaloneData.id))
                                    } else {
                                        Single.just(it.fsStandaloneData.id)
                                    }
                                }
                                is FutureShopStandalone.GetFsIdResult.Failure -> {
                                    Single.error(it.error)
                                }
                            }
                        }.flatMap {
                            // doOnError shows an alert whose action saves only the shop secret and
                            // registers the device as a non-login, which ends in moveToMain. The
                            // error still continues downstream to onError, which hides progress
                            // and reports the failure as well.
                            futureShopStandalone.attachUser(it).observeOn(schedulers.mainThread())
                                .subscribeOn(schedulers.io()).doOnError {
                                    view.showAlertWithAction(getString(R.string.failed_to_attach_user_to_mgre)) {
                                        if (accountManager.saveFutureShopSecret(secret)) {
                                            RxEventBus.post(AccountStatusChangeEvent())
                                            registerDeviceToken(false)
                                        } else {
                                            view.showAlert(getString(R.string.error_general))
                                        }
                                    }
                                }
                        }.subscribeBy(onError = {
                            view.showProgress(false)
                            view.sendLoginFailedEvent()
                            when (it) {
                                is MGReError -> {
                                    // The retry action re-runs register with the same context and
                                    // inputs, which clears cookies again and restarts the whole
                                    // chain.
                                    handleError(it) {
                                        register(context, id, password)
                                    }
                                }
                                is FutureShopStandalone.Error -> {
                                    // Shop errors are unwrapped. API errors show a plain alert,
                                    // while network errors show a snackbar whose action retries
                                    // register.
                                    val errorMessage =
                                        MGReErrorUtil.getErrorMessage(it.error)
                                    when (it.error) {
                                        is MGReAPIError -> {
                                            view.showAlert(errorMessage)
                                        }
                                        is MGReNetworkError -> {
                                            view.showSnackbar(errorMessage) {
                                                register(context, id, password)
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    view.showAlert(getString(R.string.error_general))
                                }
                            }
                        }, onSuccess = {
                            view.showProgress(false)
                            val attachedUser = it.content?.attachedUser
                            if (attachedUser == null) {
                                view.showAlert(getString(R.string.error_general))
                            } else {
                                // `and` is not short-circuit, so the shop secret is saved even
                                // when saveAccount fails. The branch is taken only if both saves
                                // return true.
                                if (accountManager.saveAccount(
                                        attachedUser.authorization,
                                        attachedUser.account,
                                        attachedUser.appConfigurations
                                    ) and accountManager.saveFutureShopSecret(secret)
                                ) {
                                    RxEventBus.post(AccountStatusChangeEvent())
                                    registerDeviceToken(true)
                                } else {
                                    view.showAlert(getString(R.string.error_general))
                                }
                            }
                        }).addTo(CompositeDisposable())
                }
            } else {
                // Every other case, single sign-on off or a different authentication type, uses
                // the plain ID and password login API.
                login(LoginBaseApi.LoginParameters(id, password))
            }
        }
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

    /**
     * The observer receives this presenter as its receiver. The retry action repeats the call with
     * the same parameters.
     */
    internal fun login(parameters: LoginBaseApi.LoginParameters) {
        if (loading) {
            return
        }

        view.showProgress(true)
        loginService.login(parameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<LoginBase, ApiResponse<LoginBase>>(this) {
                override fun onRetryAction(): RetryAction {
                    return RetryAction { login(parameters) }
                }

                // Progress is hidden and the success event is sent before the account is saved. If
                // the save fails, the method alerts and returns, so no device registration
                // happens.
                override fun onRequestSuccess(ret: LoginBase) {
                    view.showProgress(false)
                    view.sendLoginSucceededEvent(ret.newUser)
                    if (!accountManager.saveAccount(ret, parameters)) {
                        view.showAlert(getString(R.string.error_general))
                        return
                    }
                    // Keeps the server's new-user flag so the brand list can be shown on the first
                    // visit.
                    prefs.isFirstBrandListShow = ret.newUser
                    registerDeviceToken(true)
                }

                // API errors get a failed-login event and an alert with their message. Every other
                // error type falls back to the base observer's handling.
                override fun onRequestError(error: MGReError) {
                    view.showProgress(false)
                    when (error) {
                        is MGReAPIError -> {
                            view.sendLoginFailedEvent()
                            view.showAlert(message = MGReErrorUtil.getErrorMessage(error))
                        }
                        else -> {
                            super.onRequestError(error)
                        }
                    }
                }
            })
    }

    /**
     * Returns the raw authenticate call with no schedulers applied; the single sign-on chain in
     * register sets subscribeOn itself.
     */
    private fun authenticateSingle() = authenticateService.authenticate()
    /**
     * Guest start calls this with no secret. When a secret is given, it is saved next to the
     * account and an account status event is posted.
     */
    private fun authenticate(secret: FutureShopSecret? = null) {
        if (loading) {
            return
        }

        view.showProgress(true)

        authenticateService.authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<AuthenticateBase, ApiResponse<AuthenticateBase>>(this) {
                override fun onRetryAction(): RetryAction {
                    // The retry action calls authenticate with no argument, so any secret passed
                    // in is not carried into the retry.
                    return RetryAction { authenticate() }
                }

                override fun onRequestSuccess(ret: AuthenticateBase) {
                    val couldSave = accountManager.saveAccount(ret)
                    // With no secret the result is just couldSave. With a secret, `and` still runs
                    // saveFutureShopSecret even when saveAccount returned false. For example,
                    // saveAccount false and the secret save true gives false, which leads to the
                    // alert below.
                    val couldSaveCredential = secret?.let {
                        couldSave and accountManager.saveFutureShopSecret(secret)
                    } ?: couldSave
                    if (couldSaveCredential.not()) {
                        view.showProgress(false)
                        view.showAlert(getString(R.string.error_general))
                        return
                    }
                    if (secret != null) {
                        RxEventBus.post(AccountStatusChangeEvent())
                    }
                    // Progress stays shown on this path until registerDeviceToken's listener hides
                    // it.
                    registerDeviceToken(false)
                }

                override fun onRequestError(error: MGReError) {
                    view.showProgress(false)
                    when (error) {
                        is MGReAPIError -> {
                            view.showAlert(MGReErrorUtil.getErrorMessage(error))
                        }
                        else -> {
                            super.onRequestError(error)
                        }
                    }
                }
            })
    }

    /**
     * isLogin chooses the final screen: accountConnectionSuccess after a credential login,
     * moveToMain after an anonymous authentication or after the attach-failure action.
     */
    internal fun registerDeviceToken(isLogin: Boolean) {
        RegistrationDeviceTokenManager(object :
            RegistrationDeviceTokenManager.RegisterDeviceTokenListener {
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

    /**
     * Fetches a messaging token, then registers it with the device API. A failure at either step
     * is logged and still calls onComplete, so the listener fires on both the success and the
     * failure path.
     */
    class RegistrationDeviceTokenManager(
        val listener: RegisterDeviceTokenListener,
        private val deviceService: DeviceApi = ApiServiceFactory.createServiceFor(DeviceApi::class.java)
    ) :
        ApiReceiver {

        /**
         * Required by ApiReceiver; nothing in this class changes it.
         */
        override var loading = false

        fun registerDeviceToken() {
            // The token is fetched on the io scheduler and delivered on the main thread. On
            // success it is handed to the private overload that takes the token.
            FirebaseMessagingUtil.getTokenSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    MGReLogger.w(it)
                    listener.onComplete()
                }, onSuccess = ::registerDeviceToken)
        }

        private fun registerDeviceToken(token: String) {
            // Builds the request body from the token through DeviceRegisterManager, then posts it.
            val registerParameter = DeviceRegisterManager.getRegisterParameter(token)
            deviceService.register(registerParameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Any> {
                    // The disposable is not kept, so the registration request cannot be cancelled
                    // from here.
                    override fun onSubscribe(d: Disposable) {
                    }

                    // The response value is ignored; only completion matters to the listener.
                    override fun onSuccess(t: Any) {
                        listener.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        MGReLogger.w(e)
                        listener.onComplete()
                    }
                })
        }

        /**
         * Called once the token step or the registration step has finished, whether it succeeded
         * or failed.
         */
        interface RegisterDeviceTokenListener {
            fun onComplete()
        }
    }
}
