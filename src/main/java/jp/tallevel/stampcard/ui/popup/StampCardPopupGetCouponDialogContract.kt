package jp.tallevel.stampcard.ui.popup

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.stampcard.StampCardPopup

/**
 * 特典 (クーポン) 獲得ポップアップのコントラクト
 */
object StampCardPopupGetCouponDialogContract {

    interface View : ViewInterface<View, Presenter> {
        val popup: StampCardPopup

        fun setupViews()
        fun close()
        fun moveToDetail()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onStart()
        fun onClickDetail()
    }
}
