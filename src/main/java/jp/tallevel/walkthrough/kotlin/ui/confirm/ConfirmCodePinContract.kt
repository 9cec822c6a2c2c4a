package jp.tallevel.walkthrough.kotlin.ui.confirm

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * Contract of the walkthrough page that shows the member's code and PIN.
 */
object ConfirmCodePinContract {

    interface View : ViewInterface<View, Presenter>, WalkThroughPageViewInterface {
        fun showCodePin()
        fun shareInformation()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onPageStart()
        fun onClickOk()
        fun onClickShare()
    }
}
