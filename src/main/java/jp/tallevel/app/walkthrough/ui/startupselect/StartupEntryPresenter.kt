/*
 * Runs the entry page's start flow: it authenticates against the API, saves the returned account,
 * registers the device token, and only then tells the view to leave the walkthrough. The request
 * is subscribed on the io scheduler and observed on the main thread, so the view calls in the
 * callbacks run there. Progress is shown before the request and hidden when the save fails, when
 * the request errors, or when token registration completes. The service and schedulers default to
 * the shared factory and provider, and other ones can be passed in.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

class StartupEntryPresenter(
    override val view: StartupEntryContract.View,
    private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : StartupEntryContract.Presenter {

    override var loading: Boolean = false
    /**
     * The view is cast here, so a view that does not implement ApiErrorReceiver makes construction
     * throw ClassCastException.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver

    override fun onPageStart() {
    }

    override fun onClickTerm() {
        view.moveToTermPage()
    }

    override fun onClickStart() {
        // 認証
        authenticate()
    }

    private fun authenticate() {
        // While loading is true, no request is made and progress is left as it is.
        if (loading) return

        view.showProgress(true)
        authenticateService.authenticate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {

                    override fun onRequestSuccess(ret: Authenticate) {

                        // saveAccount returning false ends the flow with a general error alert,
                        // and token registration is skipped.
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }

                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        // The inherited error handling runs first, and only then is progress
                        // hidden.
                        super.onRequestError(error)
                        view.showProgress(false)
                    }

                    // A retry reruns authenticate from the top, so it passes the loading check
                    // again and shows progress again.
                    override fun onRetryAction() = RetryAction {
                        authenticate()
                    }
                })
    }

    // デバイストークンの登録
    private fun registerDeviceToken() {
        // moveToMain is reached only through this listener, so the page is left only after token
        // registration reports completion.
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                view.moveToMain()
            }
        }).registerDeviceToken()
    }
}
