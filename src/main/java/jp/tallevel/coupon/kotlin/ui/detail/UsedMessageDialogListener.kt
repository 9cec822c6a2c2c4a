/*
 * The OK button returns RESULT_OK with an empty intent and finishes the hosting activity. If the
 * dialog has no activity, nothing happens.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.app.Activity
import android.content.Intent
import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * 利用完了ダイアログ: OKで結果を返して画面を閉じる
 */
class UsedMessageDialogListener(
    private val dialog: AlertDialogFragment
) : AlertDialogFragment.DialogListener {

    override fun onPositiveButtonClick() {
        dialog.activity?.run {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    override fun onNegativeButtonClick() {
        // 否定ボタンは無い
    }
}
