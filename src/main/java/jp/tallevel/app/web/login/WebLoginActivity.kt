/*
 * Hosts the web login screen and shows the errors its presenter reports. The base web view
 * activity asks newFragmentInstance for the page fragment, and this class supplies a
 * WebLoginFragment. Because the activity implements ApiErrorReceiver, failures can come back to it
 * as a snackbar, an alert that cannot be cancelled, or a maintenance dialog.
 */
package jp.tallevel.app.web.login

import android.content.Intent
import jp.tallevel.app.ui.dialog.MaintenanceDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.snackbar.SnackbarManager
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewFragment

class WebLoginActivity: MGReWebViewActivity(), ApiErrorReceiver {

    companion object {
        /**
         * Builds the intent from the application context, so a caller needs no Activity of its own
         * to create it.
         */
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, WebLoginActivity::class.java)
        }
    }

    override fun newFragmentInstance(): MGReWebViewFragment? {
        return WebLoginFragment.newInstance()
    }

    override fun checkForceUpdate() {

    }

    override fun showSnackbar(message: String, retryAction: RetryAction?) {
        // With no retry action, a plain snackbar is shown. Otherwise the snackbar gets a retry
        // button that calls retryAction.retry(). Both forms attach to the view with id
        // R.id.container, so the layout must contain it.
        if (retryAction == null) {
            SnackbarManager.getInstance().show(findViewById(R.id.container), message)
        } else {
            SnackbarManager.getInstance().show(findViewById(R.id.container), message,
                    SnackbarManager.Action(ResourceUtils.getString(R.string.retry), {
                        retryAction.retry()
                    })
            )
        }
    }

    override fun showRestartApplicationAlert(message: String) {
    }

    override fun showAlert(message: String) {
        // Passing the dialog to its own listener lets the listener act on this dialog. Turning off
        // cancel means back or an outside tap cannot close it, so the user must respond through
        // the listener.
        val dialog = AlertDialogFragment.newInstance(message)
        dialog.setDialogListener(WebLoginAlertListener(dialog))
        dialog.isCancelable = false
        dialog.showDialog(supportFragmentManager, dialog.tag)
    }

    override fun showMaintenanceAlert(message: String) {
        MaintenanceDialog.show(supportFragmentManager, message)
    }

    override fun showReLogin() {
    }
}
