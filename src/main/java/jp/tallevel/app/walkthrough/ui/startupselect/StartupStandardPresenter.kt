/*
 * Drives the standard startup screen: pressing start registers or signs in the user through one of
 * four account APIs, chosen from the configured Auth type, then registers the device token and
 * tells the view to move to the main screen. Each request runs on the IO scheduler and reports
 * back on the main thread through an ApiResponseSingleContentObserver bound to this presenter. A
 * successful response is saved with AccountManager.saveAccount; only if that save succeeds does
 * token registration start. The progress indicator stays visible from the request until token
 * registration completes, a save fails or the request errors.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.api.repository.MigrateApi
import jp.tallevel.app.api.repository.ProvisionApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.datamodel.Provision
import jp.tallevel.core.Auth
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * Each service defaults to an instance from ApiServiceFactory, and the schedulers and preferences
 * default to shared singletons; passing other instances replaces them.
 */
class StartupStandardPresenter(
        override val view: StartupStandardContract.View,
        private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
        private val provisionService: ProvisionApi = ApiServiceFactory.createServiceFor(ProvisionApi::class.java),
        private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
        private val migrateService: MigrateApi = ApiServiceFactory.createServiceFor(MigrateApi::class.java),
        private val schedulers: SchedulerProviderInterface = SchedulerProvider,
        private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : StartupStandardContract.Presenter {

    /**
     * Nothing is loaded when the page starts; all work begins from a click.
     */
    override fun onPageStart() = Unit

    override var loading: Boolean = false
    /**
     * The view must also implement ApiErrorReceiver, otherwise this cast throws ClassCastException
     * when the presenter is built.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onClickLogin() {
        view.moveToLoginPage()
    }

    override fun onClickTerm() {
        view.moveToTermPage()
    }

    /**
     * The Auth checks run in order and the first match wins, so a configuration that matches
     * several types uses the earliest branch.
     */
    override fun onClickStart() {
        if (Auth.isProvisionalRegularType()) {
            // A stored old-user authorization means an existing account is carried over through
            // migrate; without one a fresh provisional account is created.
            if (AccountManager.getOldUserAuthorization() == null) {
                provision()
            } else {
                migrate()
            }
        } else if (Auth.isGuestRegularType()) {
            join()
        } else if (Auth.isAutoCodeType()) {
            authenticate()
        } else {
            // Reached when no supported linkage type is configured; no request is sent.
            view.showAlert("会員連携方式の設定が正しくありません")
        }
    }

    private fun authenticate() {
        // While loading is true the call is ignored, so no second request starts.
        if (loading) {
            return
        }

        view.showProgress(true)

        // subscribeOn moves the network call to the IO scheduler and observeOn delivers callbacks
        // on the main thread, where the view calls below must run.
        authenticateService.authenticate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                    override fun onRetryAction(): RetryAction {
                        // Retrying calls authenticate again from the start, so the loading check
                        // and progress display apply once more.
                        return RetryAction { authenticate() }
                    }

                    override fun onRequestSuccess(ret: Authenticate) {
                        // If the account can't be saved, the flow stops here with a general error
                        // alert, and the device token is not registered.
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(jp.tallevel.core.R.string.error_general))
                            return
                        }
                        // The progress indicator is left on; registerDeviceToken hides it when
                        // registration completes.
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        // The base observer handles the error first; only the spinner is cleared
                        // here.
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    private fun provision() {
        if (loading) {
            return
        }

        view.showProgress(true)

        // Same request, save and token-registration sequence as authenticate, using the provision
        // endpoint.
        provisionService.provision()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { provision() }
                    }

                    override fun onRequestSuccess(ret: Provision) {
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(jp.tallevel.core.R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    private fun join() {
        if (loading) {
            return
        }

        view.showProgress(true)

        // Same sequence again for the guest regular type, using the join endpoint and a Join
        // response.
        joinService.join()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Join, ApiResponse<Join>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { join() }
                    }

                    override fun onRequestSuccess(ret: Join) {
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(jp.tallevel.core.R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    private fun migrate() {
        if (loading) {
            return
        }

        view.showProgress(true)

        // The migrate endpoint returns a Provision response, which is saved like a newly
        // provisioned account.
        migrateService.migrate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { migrate() }
                    }

                    override fun onRequestSuccess(ret: Provision) {
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(jp.tallevel.core.R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    /**
     * Only completion is handled: the listener hides progress and moves to the main screen, so the
     * start flow ends here whatever the registration result.
     */
    private fun registerDeviceToken() {
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                view.moveToMain()
            }
        }).registerDeviceToken()
    }
}
