/*
 * Pairs a view that builds the popup, opens the detail or closes, with a presenter that receives
 * start and the two button taps.
 */
package jp.tallevel.app.ui.dialog

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

/**
 * 詳細へのリンクと閉じるボタンだけを持つ [PopupDialog] のコントラクト
 */
object PopupDialogContract {

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()
        fun moveToDetail()
        fun close()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onStart()
        fun onClickDetail()
        fun onClickClose()
    }
}
