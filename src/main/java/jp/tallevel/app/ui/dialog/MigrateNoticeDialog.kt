package jp.tallevel.app.ui.dialog

import android.content.Context
import android.net.Uri
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * Notice shown to a provisional member who asks to log in: logging in with a member account keeps
 * the points. "Log in" opens the login screen, "Help" (only when a help address is set) the help
 * page.
 */
object MigrateNoticeDialog {

    fun showDialog(context: Context) {
        // With no fragment manager for this context, the dialog is not shown at all.
        val fragmentManager = MGReViewUtils.getFragmentManager(context) ?: return
        val helpUri = ResourceUtils.getString(R.string.account_membership_dialog_migration_help_url)
        // A blank help address leaves the neutral button text null, so no help button is offered.
        val helpButton = if (helpUri.isNotBlank()) {
            ResourceUtils.getString(R.string.account_membership_dialog_migration_help_button)
        } else {
            null
        }
        val listener = object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                context.startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
            }

            // Cancel starts nothing; closing is left to the dialog.
            override fun onNegativeButtonClick() {
            }

            override fun onNeutralButtonClick() {
                // Opens the help address in the app's web view screen.
                context.startActivity(MGReWebViewActivity.createIntent(Uri.parse(helpUri)))
            }
        }
        AlertDialogFragment.newInstanceWithNeutralButton(
            null,
            ResourceUtils.getString(R.string.account_membership_dialog_migration_standard_message),
            ResourceUtils.getString(R.string.account_membership_dialog_migration_login_button),
            ResourceUtils.getString(R.string.dialog_cancel),
            helpButton,
            listener
        ).showDialog(fragmentManager, null)
    }
}
