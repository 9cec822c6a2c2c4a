package jp.tallevel.app.account

import android.app.Activity
import android.content.Context
import jp.tallevel.app.manager.LogoutApiManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface

/**
 * Answer of the logout confirmation: "yes" logs out on the server (which clears the account on
 * this device) and shows the walkthrough again; a failure is shown in an alert.
 */
class LogoutDialogListener(
    private val commonView: CommonViewFeatureInterface?,
    private val activity: Activity?,
    private val module: LogoutModule,
    private val context: Context
) : AlertDialogFragment.DialogListener {

    override fun onPositiveButtonClick() {
        // Progress is turned off again in both callbacks, so it is hidden on success and on
        // failure alike.
        commonView?.showProgress(true)
        LogoutApiManager.logout(object : LogoutApiManager.Callback {
            override fun onSuccess() {
                commonView?.showProgress(false)
                // activity may be null. In that case context is used to show the walkthrough.
                module.showFirstPage(activity ?: context)
            }

            override fun onFail(errorMessage: String) {
                commonView?.showProgress(false)
                // The server's message is passed to the alert as it is.
                module.showErrorAlert(activity ?: context, errorMessage)
            }
        })
    }

    /**
     * Answering no does nothing beyond closing the dialog.
     */
    override fun onNegativeButtonClick() {
    }
}
