/*
 * Declares the view and presenter for showing the selected coupons together. The presenter handles
 * lifecycle, the end of the countdown, and taps to complete, close, cancel one item, and answer
 * the confirmations. The view loads the confirmation data, sets brightness, runs the countdown,
 * shows dialogs, removes a coupon from the set and finishes. currentSelectedCoupons is the list
 * still on screen, so it reflects removals.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponCancelableInterface
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation

/**
 * まとめて使うクーポンを店頭で見せる画面のコントラクト
 */
object CouponMultipleUseDisplayContract {

    interface View : ApiErrorReceiver, CouponCancelableInterface.View, ViewInterface<View, Presenter> {
        val countDownViewModel: CouponCountDownViewModel

        /** 画面に残っている (使う) クーポン */
        val currentSelectedCoupons: List<Coupon>

        fun setupViews()
        fun onDidLoad(multipleConfirmation: CouponMultipleConfirmation)
        /**
         * A single method with a flag: true brightens the screen and false restores it.
         */
        fun setScreenBright(setBright: Boolean)
        fun setRefreshing(refreshing: Boolean)
        fun startCountDown(timeLimitSec: Long)
        fun showConfirmCompleteDialog(message: String)
        fun showConfirmCancelItemFromMultipleUseSetDialog(message: String, coupon: Coupon)
        fun removeCouponFromMultipleUseSet(coupon: Coupon)
        fun showMoveToPreviousPage(message: String)
        fun showTimeOutDialog(message: String)
        fun finish()
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        val isCancelEnabled: Boolean
        val buttonLabel: String

        fun onViewCreated()

        /** 一覧とカウントダウンの準備ができた */
        fun onViewSetup()
        fun onDestroyView()
        fun onResume()
        fun onPause()
        fun onCountDownFinished()
        fun onTapComplete()
        fun onTapCloseOrBack()
        fun onTapCancelCouponItem(coupon: Coupon)
        fun onTapAgreeToCancelItemFromMultipleUseSet(coupon: Coupon)
        fun onTapAgreeToComplete()
        fun onTapAgreeToMovePrevious()
        fun onTapConfirmTimeOut()
    }
}
