package jp.tallevel.app.account

import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * Listener of an alert that only informs: its buttons just close it.
 */
class ErrorAlertDialogListener : AlertDialogFragment.DialogListener {

    /**
     * Left empty: as the class comment says, closing the dialog is all either button does.
     */
    override fun onPositiveButtonClick() {
    }

    override fun onNegativeButtonClick() {
    }
}
