package jp.tallevel.app.web.login

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.app.api.repository.AttachApi
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * Contract between WebLoginFragment and WebLoginPresenter.
 */
object WebLoginContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        /**
         * The fragment shows this as the pull-to-refresh spinner.
         */
        fun showLoading(show: Boolean)
        /**
         * Called once the token is attached; the fragment then closes its activity with RESULT_OK.
         */
        fun onLoginSuccess()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        /**
         * Ties the token that the web login page handed over to this app's member.
         */
        fun attach(parameters: AttachApi.AttachParameters)
    }
}
