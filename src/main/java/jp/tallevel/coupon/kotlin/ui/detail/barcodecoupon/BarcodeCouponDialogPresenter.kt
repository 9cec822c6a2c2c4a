/*
 * Sets up the views on start, brightens the screen while resumed and restores it on pause. Closing
 * always goes through a confirmation whose message depends on the usage rule, and only the yes
 * answer closes the dialog.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import jp.tallevel.datamodel.UsageRule

/**
 * クーポンのバーコードダイアログの Presenter: 表示中は画面を明るくし、閉じる前に確認する
 */
class BarcodeCouponDialogPresenter(
    override val view: BarcodeCouponDialogContract.View
) : BarcodeCouponDialogContract.Presenter {

    override fun onStart() {
        view.setupViews()
    }

    override fun onResume() {
        view.makeScreenBrighter()
    }

    override fun onPause() {
        view.unsetScreenBrightness()
    }

    override fun onClickClose() {
        // 何度でも使えるクーポンは閉じても使い終わらないので文言を分ける
        if (view.coupon.usageRule == UsageRule.UNLIMITED) {
            view.showCloseConfirmationMessageUnlimited()
        } else {
            view.showCloseConfirmationMessage()
        }
    }

    override fun onClickConfirmYes() {
        view.close()
    }
}
