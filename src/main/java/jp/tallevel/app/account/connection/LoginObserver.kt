/*
 * Handles the login API result for AccountConnectionPresenter. On success it hides progress,
 * reports the new-user flag, and saves the account built from the response and the sent
 * parameters. It then updates the cart and registers the device token as a login. API errors send
 * the login-failed event and show their message, while other errors go to the base observer.
 */
package jp.tallevel.app.account.connection

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.app.R

class LoginObserver(
    private val presenter: AccountConnectionPresenter,
    private val parameters: LoginApi.LoginParameters,
    private val isWebViewSchemeHooked: Boolean
) : ApiResponseSingleContentObserver<Login, ApiResponse<Login>>(presenter) {

    /**
     * The retry sends the same encrypted parameters again.
     */
    override fun onRetryAction(): RetryAction {
        return RetryAction {
            presenter.login(parameters, isWebViewSchemeHooked)
        }
    }

    override fun onRequestSuccess(content: Login) {
        // Progress is hidden here and again after token registration, so the save and the cart
        // update run without the spinner.
        presenter.view.showProgress(false)
        presenter.view.sendLoginSucceededEvent(content.newUser)

        // The stored result combines the response with the encrypted ID and password that were
        // sent.
        val loginInformation = LoginResultUtils.toLoginResult(content, parameters)
        if (AccountManager.getInstance().saveAccount(content, loginInformation)) {
            // The first-display flag for the brand list is set to true only for a new user and is
            // cleared otherwise.
            presenter.prefs.isFirstBrandListShow = content.newUser
            CartManager.update()
            // Passing true opens the success screen unless a WebView scheme was hooked.
            presenter.registerDeviceToken(true, isWebViewSchemeHooked)
        } else {
            presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
        }
    }

    override fun onRequestError(error: MGReError) {
        presenter.view.showProgress(false)
        if (error is MGReAPIError) {
            // Only API errors count as a failed login here.
            presenter.view.sendLoginFailedEvent()

            val errorMessage = MGReErrorUtil.getErrorMessage(error)
            presenter.view.showAlert(errorMessage)
        } else {
            super.onRequestError(error)
        }
    }
}
