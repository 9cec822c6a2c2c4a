/*
 * Start page contract with a fourth action beside login, terms and start. The presenter receives
 * onClickAdditionalFunctionButton, and the view answers with doAdditionalFunction, whose effect is
 * left to the implementing view. The view also receives API errors and acts as a walkthrough page.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * Contract of the start page with a third (sign-up) button besides login and start.
 */
object StartupThreeButtonsContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, WalkThroughPageViewInterface {
        fun moveToLoginPage()
        fun moveToTermPage()
        fun moveToMain()
        fun doAdditionalFunction()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onPageStart()
        fun onClickLogin()
        fun onClickTerm()
        fun onClickStart()
        fun onClickAdditionalFunctionButton()
    }
}
