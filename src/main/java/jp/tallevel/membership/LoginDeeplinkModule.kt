/*
 * Handles deep links whose host matches the login host string. If the caller's activity is
 * present, it shows an "already logged in" notice to logged-in users. Otherwise it routes the user
 * to walkthrough login, the main screen, a point-migration notice or account connection.
 * getTargetDetailIntent offers the same routing as an Intent but never shows the migration notice.
 * A single lazily created instance in the companion supplies the scheme URL built from the scheme
 * prefix and the host string.
 */
package jp.tallevel.membership

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import jp.tallevel.app.ui.dialog.MigrateNoticeDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

class LoginDeeplinkModule : UriModelListener {
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // The link is claimed only when the host equals the login host string; any other host
        // returns false and is left unhandled here.
        return if (resourceUtils.getString(targetUriId) == hostName) {
            // Without a listener or its activity nothing can be shown, so the link is reported as
            // not handled.
            if (uriPageMoveListener?.activity == null) return false

            if (isLoggedIn) {
                showAlreadyLoggedInDialog(uriPageMoveListener.activity)
            } else {
                startTargetIntent(uriPageMoveListener.activity)
            }
            true
        } else {
            false
        }
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return if (resourceUtils.getString(targetUriId) == hostName) targetIntent else null
    }

    override fun getTargetUriId(): Int = R.string.app_host_login

    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

    private fun startTargetIntent(activity: Activity?) {
        if (activity == null) return
        // Checks run in order, so an unauthorized account always goes to walkthrough login before
        // the logged-in test. The migration notice appears only when the resource flag is on and
        // the account is provisional but not yet promoted.
        if (isWalkthroughLogin) {
            activity.startActivity(MGReBaseApplication.getInstance().activityLocator.walkThroughLoginIntent)
        } else if (isLoggedIn) {
            activity.startActivity(MGReBaseApplication.getInstance().activityLocator.mainActivityIntent)
        } else if (resourceUtils.getBoolean(R.bool.show_point_migration_alert) && accountManager.isProvisonal() && !accountManager.isPromoted()) {
            MigrateNoticeDialog.showDialog(activity)
        } else {
            activity.startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
        }
    }

    /**
     * Uses the same branches as startTargetIntent, minus the migration notice, and returns an
     * Intent instead of starting one.
     */
    val targetIntent: Intent
        get() {
            return if (isWalkthroughLogin) {
                MGReBaseApplication.getInstance().activityLocator.walkThroughLoginIntent
            } else if (isLoggedIn) {
                MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
            } else {
                MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent
            }
        }

    val isWalkthroughLogin: Boolean
        get() = !AccountManager.isAuthorized()

    val isLoggedIn: Boolean
        get() = AccountManager.isLoggedIn()

    /**
     * These are var fields. The host string, login message, migration flag and the provisional and
     * promoted checks are read through them.
     */
    var resourceUtils = ResourceUtils
    var accountManager = AccountManager.getInstance()

    private fun showAlreadyLoggedInDialog(activity: Activity?) {
        if (activity == null) return

        // The dialog needs a support fragment manager, so a plain Activity or a destroyed one gets
        // no dialog and the method returns silently.
        val fragmentActivity = activity as? FragmentActivity ?: return
        val fragmentManager = fragmentActivity.supportFragmentManager ?: return

        if (activity.isDestroyed) return
        val message = resourceUtils.getString(R.string.login_already_logged_in_message)
        // The dialog only informs the user; no action is taken on its buttons
        val dialog = object : AlertDialogFragment.DialogListener {}
        val fragment = AlertDialogFragment.newInstance(message, dialog)
        // Not cancelable, so back presses and outside taps do not dismiss it.
        fragment.setCancelable(false)
        fragment.showDialog(fragmentManager, fragment.tag)
    }

    /**
     * This instance-level get returns the receiver itself, not the companion's stored instance.
     */
    fun get(): LoginDeeplinkModule = this

    companion object {
        private var instance: LoginDeeplinkModule? = null

        val urlScheme: String
            get() = get().targetUrlScheme

        /**
         * Double-checked creation takes the lock only while no instance exists. The second check
         * inside the lock stops two racing threads from each creating one.
         */
        fun get(): LoginDeeplinkModule {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = LoginDeeplinkModule()
                    }
                }
            }
            return instance!!
        }
    }
}
