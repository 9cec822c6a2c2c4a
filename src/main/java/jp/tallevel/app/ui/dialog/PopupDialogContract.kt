package jp.tallevel.app.ui.dialog

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

/**
 * [PopupDialog]のViewとPresenter
 */
object PopupDialogContract {
    interface View : ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * 詳細へ移る
         */
        fun moveToDetail()

        fun close()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onStart()
        fun onClickDetail()
        fun onClickClose()
    }
}
