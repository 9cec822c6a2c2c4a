package jp.tallevel.coupon.kotlin.ui

/**
 * 閉じる操作 (戻る・閉じるボタン) を Fragment に委ねる画面
 */
interface CouponCancelableInterface {
    /**
     * The barcode/QR screen's View extends this, so its back and close buttons both lead here.
     */
    interface View {
        /** 画面を閉じる操作があった */
        fun onPageCloseActionDetected()
    }
}
