/*
 * Sends the login attach request and turns its outcome into view calls. attach() does the network
 * call on the io scheduler and hands results back on the main thread. A success response is saved
 * as the account before the view is told that login succeeded. An unprocessable-entity API error
 * shows the server's message in an alert. Any other error goes to the base observer's handling,
 * which is given this presenter and a retry action that repeats the same call.
 */
package jp.tallevel.app.web.login

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AttachApi
import jp.tallevel.app.datamodel.Attach
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNPROCESSABLE_ENTITY
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * The view must also implement ApiErrorReceiver, because the cast in apiErrorReceiver throws
 * ClassCastException during construction if it does not.
 */
class WebLoginPresenter(override val view: WebLoginContract.View, private val schedulers:SchedulerProviderInterface = SchedulerProvider):WebLoginContract.Presenter {

    override var loading: Boolean = false
    override val apiErrorReceiver: ApiErrorReceiver = (view as ApiErrorReceiver)
    private val service: AttachApi = ApiServiceFactory.createServiceFor(AttachApi::class.java)

    override fun attach(parameters: AttachApi.AttachParameters) {
        // While loading is true, a call returns at once without sending a request.
        if (loading) {
            return
        }
        view.showLoading(true)
        // observeOn puts the callbacks on the main thread so they can touch the view, and
        // subscribeOn runs the request itself on io.
        service
                .attach(parameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<Attach, ApiResponse<Attach>>(this) {
                    override fun onRequestSuccess(ret: Attach) {

                        // If saving the account fails, a general error alert is shown and
                        // onLoginSuccess is skipped, so the user stays on the login screen.
                        if (!AccountManager.getInstance().saveAccount(ret)) {
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }

                        view.onLoginSuccess()
                    }

                    override fun onRequestError(error: MGReError) {
                        view.showLoading(false)
                        // Only an MGReAPIError whose id is UNPROCESSABLE_ENTITY is handled here.
                        // Every other API error id, and every non-API error, goes to the
                        // superclass.
                        when (error) {
                            is MGReAPIError -> when (error.id) {
                                MGReAPIErrorCase.UNPROCESSABLE_ENTITY -> {
                                    view.showAlert(MGReErrorUtil.getErrorMessage(error))
                                }
                                else -> super.onRequestError(error)
                            }
                            else -> super.onRequestError(error)
                        }
                    }

                    override fun onRetryAction(): RetryAction? {
                        // The retry captures the original parameters, so pressing retry sends the
                        // same request again.
                        return RetryAction { attach(parameters) }
                    }
                })
    }

}
