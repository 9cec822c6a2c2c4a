/*
 * Listener with empty handlers for both buttons, used for a purely informational dialog.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * 遷移できない旨のダイアログ。ボタンはダイアログを閉じるだけ。
 */
class UnableTransitDialogListener : AlertDialogFragment.DialogListener {
    override fun onPositiveButtonClick() {
        // 閉じるだけ
    }

    override fun onNegativeButtonClick() {
        // 閉じるだけ
    }
}
