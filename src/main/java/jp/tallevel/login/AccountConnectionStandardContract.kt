/*
 * Declares the pair of interfaces for the account connection login screen. The View shows progress
 * and alerts, prefills saved credentials, sends login events and navigates to other screens. The
 * Presenter takes the user's actions: registering with an id and password, creating an account,
 * password reminder, guest start and help.
 */
package jp.tallevel.login

import android.content.Context
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

object AccountConnectionStandardContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        // 表示

        fun setupViews()
        fun sendLoginButtonTapEvent()
        /**
         * isNewUser tells whether the successful login created a new user.
         */
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun sendLoginFailedEvent()
        fun showProgress(loading: Boolean)
        fun moveToNewAccountConnection()
        fun moveToAccountConnectionPasswordRemainder()
        fun moveToHelpPage()
        /**
         * The action runs when the alert's action is taken.
         */
        fun showAlertWithAction(message: String, action: (() -> Unit))

        /**
         * Fills the field with a saved mail address.
         */
        fun presetMailAddressField(savedMailAddress: String)
        fun presetPasswordField(savedPassword: String)

        fun moveToMain()
        fun accountConnectionSuccess()
    }

    /**
     * Also an ApiSingleReceiver, so it receives single API results.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        // 実行処理

        fun onViewCreated()
        /**
         * The context of the screen that asked for the login.
         */
        fun register(context: Context, id: String, password: String)

        fun newAccount()
        fun passwordRemainder()
        fun onClickGuestStart()
        fun onClickHelp()
    }
}
