package jp.tallevel.app.web.login

import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * Closes the web login's error alert with its button.
 */
class WebLoginAlertListener(private val dialog: AlertDialogFragment) : AlertDialogFragment.DialogListener {

    override fun onPositiveButtonClick() {
        // Allowing state loss lets the alert close even after the activity has saved its state.
        dialog.dismissAllowingStateLoss()
    }

    override fun onNegativeButtonClick() {
        dialog.dismissAllowingStateLoss()
    }
}
