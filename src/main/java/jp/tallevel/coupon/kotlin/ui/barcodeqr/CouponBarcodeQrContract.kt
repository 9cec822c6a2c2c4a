/*
 * Declares the view and presenter for the barcode/QR coupon screen. The presenter receives
 * lifecycle callbacks, taps and countdown expiry, and it drives the view's brightness, countdown,
 * dialogs and finishing. The view exposes the coupon and countdown model. Both sides also receive
 * API results or errors through the receiver interfaces they extend.
 */
package jp.tallevel.coupon.kotlin.ui.barcodeqr

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponCancelableInterface
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.datamodel.Coupon

/**
 * クーポンのバーコード/QRコード画面のコントラクト
 */
object CouponBarcodeQrContract {

    interface View : ApiErrorReceiver, CouponCancelableInterface.View, ViewInterface<View, Presenter> {
        val countDownViewModel: CouponCountDownViewModel
        val coupon: Coupon?

        fun setupViews()
        /**
         * Paired with unsetScreenBrightness, which returns the screen to its normal brightness.
         */
        fun makeScreenBrighter()
        fun unsetScreenBrightness()

        /** 残り [timeLimitSec] 秒のカウントダウンを始める */
        fun startCountDown(timeLimitSec: Long)

        /** 画面が裏にある間はカウントダウンの更新を減らす */
        fun tickToLowFreq(on: Boolean)
        fun showConfirmCompleteDialog(message: String)
        fun showTimeOutDialog(message: String)
        fun showUsedMessageDialogAndFinish(message: String)
        /**
         * Closes the screen with no dialog, unlike showUsedMessageDialogAndFinish.
         */
        fun finish()
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        val barcodeUtil: BarcodeUtil
        val isCancelEnabled: Boolean

        /** 利用・閉じるボタンの表示名 */
        val buttonLabel: String

        fun onViewCreated()
        fun onStart()
        fun onResume()
        fun onPause()
        fun onDestroyView()
        fun onTapUse()
        fun onTapCloseOrBack()
        fun onTapAgreeToComplete()
        fun onTapConfirmTimeOut()
        fun onCountDownFinished()
    }
}
