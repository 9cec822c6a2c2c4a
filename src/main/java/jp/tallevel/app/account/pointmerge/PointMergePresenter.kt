/*
 * Checks the card number and PIN, sends them to the merge API and turns the response into account
 * state and view updates. The request runs on the io scheduler, and results arrive on the main
 * thread. A successful response is saved as the account and announced on the event bus, then the
 * cart is updated and the device token is registered. Only the completion of that registration
 * tells the view the merge finished. API errors become alerts, other errors go to the base
 * observer, and a retry runs merge again with the same inputs.
 */
package jp.tallevel.app.account.pointmerge

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.PointMergeApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.event.PointMergeEvent
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

class PointMergePresenter(override val view: PointMergeContract.View,
                          private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                          private val pointMergeService: PointMergeApi = ApiServiceFactory.createServiceFor(PointMergeApi::class.java)
): PointMergeContract.Presenter {

    override var loading = false
    /**
     * The cast fails at construction if the view does not implement ApiErrorReceiver.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onClickMerge(cardNo: String, pin: String) {
        // If both inputs are blank, the two labels are joined by the separator and the suffix is
        // added; if only one is blank, that label alone gets the suffix. In either case no request
        // is sent.
        val missingInputs = mutableListOf<String>()
        if (cardNo.isBlank()) {
            missingInputs.add(ResourceUtils.getString(R.string.point_merge_card_label))
        }

        if (pin.isBlank()) {
            missingInputs.add(ResourceUtils.getString(R.string.point_merge_pin_label))
        }

        if (missingInputs.isNotEmpty()) {
            val errorMessage = missingInputs.joinToString("\u3068") +
                               ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)
            view.showAlert(errorMessage)
            return
        }
        merge(cardNo, pin)
    }

    private fun merge(cardNo: String, pin: String) {
        // Returns without touching the view or sending a request while loading is true.
        if (loading) {
            return
        }

        view.showProgress(true)

        val parameters = PointMergeApi.Parameters(cardNo, pin)

        pointMergeService.merge(parameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {

                    override fun onRetryAction(): RetryAction {
                        // The retry captures the original card number and PIN, so it resends
                        // exactly the same request.
                        return RetryAction { merge(cardNo, pin) }
                    }

                    override fun onRequestSuccess(content: Authenticate) {
                        view.showProgress(false)
                        // If saving the authenticated account fails, the alert is shown and no
                        // event, cart update or token registration follows.
                        if (!AccountManager.getInstance().saveAccount(content)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }

                        RxEventBus.post(PointMergeEvent())
                        CartManager.update()

                        registerDeviceToken()
                    }

                    override fun onRequestError(error: MGReError) {
                        view.showProgress(false)
                        // API errors carry a server message that is shown as an alert; any other
                        // error falls back to the base observer's handling.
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

    private fun registerDeviceToken() {
        val manager = RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                // The merge is reported complete only after token registration finishes, so the
                // view's success dialog waits for it.
                view.onPointMergeCompleted()
            }
        })
        manager.registerDeviceToken()
    }
}
