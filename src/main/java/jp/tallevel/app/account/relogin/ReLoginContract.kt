/*
 * MVP contract for logging in again. The View shows progress, sends tap, success and failure
 * events, moves to password recovery and can close itself. The Presenter, an ApiSingleReceiver,
 * takes the entered id and password.
 */
package jp.tallevel.app.account.relogin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * Contract between ReLoginFragment and ReLoginPresenter.
 */
object ReLoginContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        fun showProgress(loading: Boolean)
        fun sendLoginButtonTapEvent()
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun sendLoginFailedEvent()
        fun moveToAccountConnectionPasswordRemainder()
        fun accountConnectionSuccess()
        /**
         * Unlike the enterprise login View, this one has no moveToMain and ends by closing itself.
         */
        fun closeReLoginView()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun register(id: String, password: String)
        fun passwordRemainder()
    }
}
