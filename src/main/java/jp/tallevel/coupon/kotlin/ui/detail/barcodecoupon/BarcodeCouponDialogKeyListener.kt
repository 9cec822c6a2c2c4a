/*
 * Consumes the back key by returning true for it, so the dialog stays open. Every other key
 * returns false and is handled as usual.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * バーコードダイアログでは戻るキーで閉じない (閉じるボタンの確認を通す)
 */
class BarcodeCouponDialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
