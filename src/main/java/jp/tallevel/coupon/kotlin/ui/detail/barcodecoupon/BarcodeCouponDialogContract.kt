/*
 * Declares the barcode dialog's view and presenter. The presenter reacts to start, resume, pause,
 * close and confirm-yes. The view sets itself up, brightens or restores the screen, shows one of
 * two close confirmations, and closes. The coupon it exposes is never null.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.Coupon

/**
 * クーポンのバーコードダイアログのコントラクト
 */
object BarcodeCouponDialogContract {

    interface View : ViewInterface<View, Presenter> {
        val coupon: Coupon

        fun setupViews()
        fun close()
        fun showCloseConfirmationMessage()
        fun showCloseConfirmationMessageUnlimited()
        fun makeScreenBrighter()
        fun unsetScreenBrightness()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onStart()
        fun onResume()
        fun onPause()
        fun onClickClose()
        fun onClickConfirmYes()
    }
}
