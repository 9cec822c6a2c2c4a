/*
 * Provides the membership bottom tab and handles deep links for the membership host. A guest of
 * the regular type who is not logged in cannot open the tab and sees the login alert instead.
 * Matching links either raise that alert or switch to the member card menu, passing the link
 * along. The companion holds one lazily created instance and exposes its scheme URL.
 */
package jp.tallevel.membership

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import jp.tallevel.core.Auth
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.membership.ui.kotlin.MembershipFragment
import jp.tallevel.util.LoginAlertUtil

open class MembershipModule : TabModule, UriModelListener {

    override fun getRootFragment(): Fragment? = MembershipFragment()

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_membership

    /**
     * This condition blocks the tab. When it is true, notMoveTabEvent shows the login alert
     * instead of switching tabs.
     */
    override fun isNotMoveTab(): Boolean = Auth.isGuestRegularType() && !AccountManager.isLoggedIn()

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // 自身に対してのUri出ない場合は false を返す
        if (ResourceUtils.getString(targetUriId) != hostName) return false

        MGReLogger.d("onTargetUri: " + this.javaClass.name)
        // A blocked user still consumes the link: the login alert is shown and true is returned
        // without moving.
        if (isNotMoveTab) {
            notMoveTabEvent(uriPageMoveListener.activity)
            return true
        }

        // Navigation happens only when this class is registered among the bottom modules. In
        // either case the link counts as handled and true is returned.
        if (UriPageMoveManager.containsBottomModules(javaClass)) {
            // The member card menu id chooses the destination tab, and the original uri is
            // forwarded with it.
            uriPageMoveListener.moveUriEvent(null, null, R.id.menu_memberscard, uri)
        } else {
            MGReLogger.w("membership tab is not contained the bottom tab")
        }
        return true
    }

    /**
     * Always returns null, whatever host or detail id is given.
     */
    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        return null
    }


    override fun getTargetUriId(): Int = R.string.app_host_membership

    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

    companion object {
        private var instance: MembershipModule? = null

        val urlScheme: String
            get() = get().targetUrlScheme

        fun get(): MembershipModule {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MembershipModule()
                    }
                }
            }
            return instance!!
        }
    }
}
