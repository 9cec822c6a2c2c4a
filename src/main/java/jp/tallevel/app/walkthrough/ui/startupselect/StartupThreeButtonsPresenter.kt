/*
 * Chooses and runs the account setup request for the start button, based on the app's configured
 * member linkage type, then saves the returned account and registers the device token before it
 * tells the view to leave the page. The four request methods share one pattern: return early if
 * loading, show progress, run the call on the IO scheduler, observe on the main thread, and save
 * the account on success. Progress stays visible from the request until device-token registration
 * completes, or until the request or the save fails. Login, terms and the additional function go
 * straight to the view.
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
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

class StartupThreeButtonsPresenter(override val view: StartupThreeButtonsContract.View,
                                   private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
                                   private val provisionService: ProvisionApi = ApiServiceFactory.createServiceFor(ProvisionApi::class.java),
                                   private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
                                   private val migrateService: MigrateApi = ApiServiceFactory.createServiceFor(MigrateApi::class.java),
                                   private val schedulers: SchedulerProviderInterface = SchedulerProvider) : StartupThreeButtonsContract.Presenter {


    /**
     * The view must also implement ApiErrorReceiver; otherwise the cast throws when the presenter
     * is built.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override var loading: Boolean = false

    /**
     * Intentionally empty; the fragment calls this before its own screen tracking.
     */
    override fun onPageStart() {
    }

    override fun onClickLogin() {
        view.moveToLoginPage()
    }

    override fun onClickTerm() {
        view.moveToTermPage()
    }

    /**
     * Worked cases: a provisional regular type with no stored old-user authorization runs
     * provision, and one with that authorization runs migrate. A guest regular type runs join, and
     * an auto code type runs authenticate. Any other setting shows a fixed alert and makes no
     * request.
     */
    override fun onClickStart() {
        if (Auth.isProvisionalRegularType()) {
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
            view.showAlert("会員連携方式の設定が正しくありません")
        }
    }

    override fun onClickAdditionalFunctionButton() {
        view.doAdditionalFunction()
    }

    private fun authenticate() {
        // While loading is true the call returns at once, so no progress is shown and no request
        // starts.
        if (loading) return

        view.showProgress(true)

        authenticateService
                .authenticate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                    // A retry calls authenticate again, so it passes the same loading check and
                    // shows progress again.
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { this@StartupThreeButtonsPresenter.authenticate() }
                    }

                    override fun onRequestSuccess(ret: Authenticate) {
                        // A failed save ends the flow here: progress is hidden, a general error
                        // alert is shown, and no device token is registered.
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            this@StartupThreeButtonsPresenter.view.showProgress(false)
                            this@StartupThreeButtonsPresenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        // Progress is left on; registerDeviceToken hides it when registration
                        // completes.
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        // The base observer's error handling runs first. Progress is then hidden
                        // here, because neither the success path nor registration will hide it.
                        super.onRequestError(error)
                        this@StartupThreeButtonsPresenter.view.showProgress(false)
                    }
                })

    }

    private fun provision() {
        // Same flow as authenticate, but it calls the provision service, and a retry calls
        // provision again.
        if (loading) return

        view.showProgress(true)

        provisionService.provision()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { this@StartupThreeButtonsPresenter.provision() }
                    }

                    override fun onRequestSuccess(ret: Provision) {
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            this@StartupThreeButtonsPresenter.view.showProgress(false)
                            this@StartupThreeButtonsPresenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        this@StartupThreeButtonsPresenter.view.showProgress(false)
                    }
                })

    }

    private fun join() {
        // Same flow as authenticate, using the join service and its Join result.
        if (loading) return

        view.showProgress(true)

        joinService.join()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Join, ApiResponse<Join>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { this@StartupThreeButtonsPresenter.join() }
                    }

                    override fun onRequestSuccess(ret: Join) {
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            this@StartupThreeButtonsPresenter.view.showProgress(false)
                            this@StartupThreeButtonsPresenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        this@StartupThreeButtonsPresenter.view.showProgress(false)
                    }
                })

    }

    private fun migrate() {
        // Uses MigrateApi but receives a Provision result, which is saved through the same
        // saveAccount call as provision.
        if (loading) return

        view.showProgress(true)

        migrateService.migrate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { this@StartupThreeButtonsPresenter.migrate() }
                    }

                    override fun onRequestSuccess(ret: Provision) {
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            this@StartupThreeButtonsPresenter.view.showProgress(false)
                            this@StartupThreeButtonsPresenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        this@StartupThreeButtonsPresenter.view.showProgress(false)
                    }
                })

    }

    /**
     * Builds a new manager on each call. Its listener is the only place the success path hides
     * progress and moves the view on, so the page advances only after onComplete.
     */
    private fun registerDeviceToken() {
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                this@StartupThreeButtonsPresenter.view.showProgress(false)
                // In the fragment this finishes the walkthrough page through the coordinator, if
                // one is set.
                this@StartupThreeButtonsPresenter.view.moveToMain()
            }
        }).registerDeviceToken()
    }
}
