/*
 * Declares the coupon detail screen's view and presenter. The presenter can start from a full
 * coupon or from an id only. It then handles taps on use, accept, copy, favorite and multiple use,
 * and it drives the view's button state, dialogs, barcode display and clipboard. The view holds
 * the current coupon.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

/**
 * クーポン詳細画面のコントラクト
 */
object CouponDetailContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /** 表示中のクーポン (IDだけで開かれた場合は読み込むまで null) */
        var coupon: Coupon?

        fun setupViews()
        fun setButtonEnable(enable: Boolean)
        fun showUseConfirmationDialog()
        fun showUseUnlimitedConfirmationDialog()
        fun showUsedMessageDialogAndFinish(message: String)
        fun showUnavailableBarcodeErrorMessage()
        fun showBarcodeCoupon()

        /** クリップボードへコピーできたら true */
        fun setTextToClipboard(label: String, text: String): Boolean
        fun showCouponCodeCopyComplete()
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        val viewModel: CouponViewModel
        val isCancelEnabled: Boolean

        /**
         * This overload takes only an id, which may itself be null. The overload below it takes a
         * coupon that is already loaded.
         */
        fun onViewCreated(couponId: Long?)
        fun onViewCreated(coupon: Coupon)
        fun onClickCoupon()
        fun onClickAccept()
        fun onClickCouponCodeCopy(coupon: Coupon)
        fun onClickFavorite(coupon: Coupon)
        fun onClickMultipleUse(coupon: Coupon)
    }
}
