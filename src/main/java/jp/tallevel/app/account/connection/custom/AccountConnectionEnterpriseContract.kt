/*
 * MVP contract for the enterprise plan's login screen. The View shows progress, presets saved
 * credentials, sends login events and navigates to sign-up, password recovery, help or main. The
 * Presenter takes the entered id and password and the guest and help taps. The Presenter is also
 * an ApiSingleReceiver and the View an ApiErrorReceiver, so API results and errors are delivered
 * to both roles.
 */
package jp.tallevel.app.account.connection.custom

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * Contract of the enterprise plan's login screen.
 */
object AccountConnectionEnterpriseContract {

    /**
     * Extends ApiErrorReceiver as well as ViewInterface, so it can be handed API errors.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        fun showProgress(loading: Boolean)
        fun sendLoginButtonTapEvent()
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun sendLoginFailedEvent()
        fun presetMailAddressField(savedMailAddress: String)
        fun presetPasswordField(savedPassword: String)
        fun moveToNewAccountConnection()
        fun moveToAccountConnectionPasswordRemainder()
        fun moveToHelpPage()
        fun moveToMain()
        fun accountConnectionSuccess()
    }

    /**
     * Extends ApiSingleReceiver besides PresenterInterface, so it is the receiver of API results.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun register(id: String, password: String)
        fun newAccount()
        fun passwordRemainder()
        fun onClickGuestStart()
        fun onClickHelp()
    }
}
