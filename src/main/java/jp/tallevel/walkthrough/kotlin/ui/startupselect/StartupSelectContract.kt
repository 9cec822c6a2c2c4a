package jp.tallevel.walkthrough.kotlin.ui.startupselect

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * Contract of the start-or-restore choice page.
 */
object StartupSelectContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, WalkThroughPageViewInterface {
        fun moveToRestorePage()
        fun moveToWebLoginPage()
        fun moveToLoginPage()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        /**
         * Texts of the page, chosen by the authentication type.
         */
        val viewModel: StartupSelectView
        fun onPageStart()
        fun onClickNext()
        fun onClickRestoreOrLoginPage()
    }
}
