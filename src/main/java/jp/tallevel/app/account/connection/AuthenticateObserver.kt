/*
 * Handles the guest authentication result for AccountConnectionPresenter, which is also handed to
 * the base observer. On success it saves the account and any shop secret that was given, then
 * continues to device-token registration. API errors show their own message, and other errors fall
 * through to the base observer.
 */
package jp.tallevel.app.account.connection

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.app.R

internal class AuthenticateObserver(
    private val presenter: AccountConnectionPresenter,
    private val futureShopSecret: FutureShopSecret?
) : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(presenter) {
    /**
     * The retry calls authenticate with no secret argument.
     */
    override fun onRetryAction(): RetryAction {
        return RetryAction {
            presenter.authenticate()
        }
    }

    override fun onRequestSuccess(ret: Authenticate) {
        // The non-short-circuit and runs both saves even when the first fails, and either failure
        // leads to the general error alert.
        var success = AccountManager.getInstance().saveAccount(ret)
        if (futureShopSecret != null) {
            success = success and AccountManager.getInstance().saveFutureShopSecret(futureShopSecret)
        }

        if (!success) {
            presenter.view.showProgress(false)
            presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
            return
        }
        if (futureShopSecret != null) {
            // The status change event is posted only when a secret was saved; a plain guest start
            // skips it.
            RxEventBus.post(AccountStatusChangeEvent())
        }
        // Passing false, false makes token registration end on the main screen.
        presenter.registerDeviceToken(false, false)
    }

    override fun onRequestError(error: MGReError) {
        presenter.view.showProgress(false)
        if (error is MGReAPIError) {
            val errorMessage = MGReErrorUtil.getErrorMessage(error)
            presenter.view.showAlert(errorMessage)
        } else {
            super.onRequestError(error)
        }
    }
}
