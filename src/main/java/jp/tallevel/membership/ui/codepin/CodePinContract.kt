package jp.tallevel.membership.ui.codepin

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.membership.domain.model.CodePinViewModel

/**
 * Contract of the screen that shows the member's code and PIN (for restoring the account).
 */
object CodePinContract {

    interface View : ViewInterface<View, Presenter> {
        /**
         * Set by the presenter before setupViews.
         */
        var codePin: CodePinViewModel
        fun setupViews()
        /**
         * The view copies the code and PIN itself. The presenter only forwards the tap.
         */
        fun copyCodePin()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onClickCopy()
    }
}
