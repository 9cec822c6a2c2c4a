/*
 * Both buttons dismiss the dialog first and allow state loss, so the dismissal still goes ahead
 * after the state has been saved.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * 利用確認ダイアログ: はいで利用へ進み、いいえで利用ボタンを戻す
 */
class UseConfirmationDialogListener(
    private val dialog: AlertDialogFragment,
    private val fragment: CouponDetailFragment
) : AlertDialogFragment.DialogListener {

    override fun onPositiveButtonClick() {
        dialog.dismissAllowingStateLoss()
        fragment.presenter.onClickAccept()
    }

    /**
     * Re-enables the use button only when the coupon is usable. A null coupon leaves the button
     * disabled.
     */
    override fun onNegativeButtonClick() {
        dialog.dismissAllowingStateLoss()
        fragment.setButtonEnable(fragment.coupon?.usableFlag ?: false)
    }
}
