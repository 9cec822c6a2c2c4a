/*
 * Declares the deprecated contract between the classic account connection screen and its
 * presenter. The View exposes form presets, progress, tracking events and navigation targets. The
 * Presenter takes user actions and also receives API results as an ApiSingleReceiver.
 */
package jp.tallevel.app.account.connection

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

@Deprecated("Use AccountConnectionStandardContract or AccountConnectionEnterpriseContract")
object AccountConnectionContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        // region Common operating
        fun setupViews()
        /**
         * Both preset methods take non-null strings, so callers must resolve absent saved values
         * first.
         */
        fun presetMailAddressField(savedMailAddress: String)
        fun presetPasswordField(savedPassword: String)
        fun sendLoginButtonTapEvent()
        fun showProgress(loading: Boolean)
        fun moveToNewAccountConnection()
        fun moveToAccountConnectionPasswordRemainder()
        fun sendLoginFailedEvent()
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun showWebViewIfNeed()
        fun moveToMain()
        fun moveToHelpPage()
        // endregion

        fun accountConnectionSuccess()
    }

    /**
     * Because Presenter extends ApiSingleReceiver, results of register arrive through that
     * interface rather than as return values.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        // region Common operating
        fun onViewCreated()
        fun newAccount()
        fun passwordRemainder()
        fun onClickGuestStart()
        fun onClickHelp()
        // endregion
        fun register(id:String, password:String, isWebViewSchemeHooked: Boolean)
    }
}
