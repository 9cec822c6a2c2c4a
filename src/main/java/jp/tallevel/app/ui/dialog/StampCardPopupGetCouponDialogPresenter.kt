/*
 * Relays start to setupViews and the detail tap to moveToDetail on the view, with no state or
 * checks of its own.
 */
package jp.tallevel.app.ui.dialog

import jp.tallevel.stampcard.ui.popup.StampCardPopupGetCouponDialogContract

/**
 * 特典 (クーポン) 獲得ポップアップの Presenter
 */
class StampCardPopupGetCouponDialogPresenter(
    override val view: StampCardPopupGetCouponDialogContract.View
) : StampCardPopupGetCouponDialogContract.Presenter {

    override fun onStart() {
        view.setupViews()
    }

    override fun onClickDetail() {
        view.moveToDetail()
    }
}
