/*
 * Splits the entry start page into a presenter and a view. The presenter receives page start and
 * the terms and start taps. The view opens the terms page or the main screen and receives API
 * errors.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * Contract of the entry plan's start page (terms link and start button).
 */
object StartupEntryContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, WalkThroughPageViewInterface {
        fun moveToTermPage()
        fun moveToMain()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onPageStart()
        fun onClickTerm()
        fun onClickStart()
    }
}
