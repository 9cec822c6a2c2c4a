/*
 * Declares the multiple-use confirm screen's view and presenter. The presenter handles creation,
 * start, view destruction, the use, cancel and agree taps, and single API results. The view shows
 * the coupons and the refreshing state, a confirm dialog, a message that ends the screen, the move
 * to the display screen, and closing.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon

/**
 * 選択したクーポンをまとめて使う前の確認画面のコントラクト
 */
object CouponMultipleUseConfirmContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()
        fun onDidLoad(couponList: List<Coupon>)
        fun setRefreshing(refreshing: Boolean)
        fun showUseConfirmDialog(message: String)
        fun showMessageDialogAndFinish(message: String)
        fun moveToDisplayMultipleCouponsScreen()
        fun closeWindow()
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        val isCancelEnabled: Boolean

        fun onViewCreated()
        fun onStart()
        fun onDestroyView()
        fun onTapUse()
        fun onTapCancel()
        fun onTapAgree()
    }
}
