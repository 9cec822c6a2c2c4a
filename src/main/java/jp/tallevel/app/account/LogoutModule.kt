/*
 * Asks the user to confirm logout in a yes/no dialog whose listener receives the activity, this
 * module and the context. The walkthrough navigation and the error alert are internal helpers that
 * the listeners in this module use. One lazily created instance is shared through the companion.
 */
package jp.tallevel.app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.MGReAppModule
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.util.MGReViewUtils

/**
 * ログアウト処理を行う
 */
class LogoutModule : MGReAppModule {

    companion object {
        private var instance: LogoutModule? = null

        fun getInstance(): LogoutModule {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = LogoutModule()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * ログアウトする
     */
    fun logout(context: Context) {
        val activity = context as? Activity
        val alert = AlertDialogFragment.newInstance("", "ログアウトしますか", "はい", "いいえ")
        // When the activity does not implement CommonViewFeatureInterface, the listener receives
        // null for that argument.
        alert.setDialogListener(LogoutDialogListener(activity as? CommonViewFeatureInterface, activity, this, context))
        // The context must be a FragmentActivity, because any other context makes this cast throw.
        alert.show((activity as FragmentActivity).supportFragmentManager, null)
    }

    internal fun showFirstPage(context: Context) {
        val activity = context as? Activity
        // 1ページ目（ウォークスルー画面）を表示する
        val intent = MGReBaseApplication.getInstance().activityLocator.walkThroughIntent
        // Assigning flags replaces any flags already set on the intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // A context that is not an Activity finishes nothing, and the walkthrough is still started
        // from it.
        activity?.finish()
        context.startActivity(intent)
    }

    internal fun showErrorAlert(context: Context, errorMessage: String) {
        // When no fragment manager can be found for the context, the alert is not shown.
        val fragmentManager = MGReViewUtils.getFragmentManager(context) ?: return
        // Shows an empty title, an OK button from resources and no second button.
        val alert = AlertDialogFragment.newInstance("", errorMessage, ResourceUtils.getString(R.string.dialog_ok), null, ErrorAlertDialogListener())
        alert.showDialog(fragmentManager, null)
    }
}
