/*
 * Routes the favorite-store URI host to the favorite stores screen, either by starting that screen
 * or by returning an Intent for it. Both paths first compare the given host name with the string
 * resource named by getTargetUriId. They then need an activity and a non-guest account. A guest
 * sees the login alert instead, and the route reports that it was not handled. A lazily created
 * shared instance backs getUrlScheme, which joins the scheme prefix with the same host string.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.util.LoginAlertUtil

open class FavoriteStoreModule(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val accountManager: AccountManager = AccountManager.getInstance()
) : UriModelListener {

    companion object {
        private var instance: FavoriteStoreModule? = null
        fun get(): FavoriteStoreModule {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            return instance ?: synchronized(this) {
                instance ?: FavoriteStoreModule().also { instance = it }
            }
        }

        fun getUrlScheme() = get().getTargetUrlScheme()
    }

    private fun getTargetUrlScheme(): String {
        // Reads the ResourceUtils object directly rather than the injected resourceUtils, so a
        // substituted resourceUtils does not change the scheme.
        return UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(getTargetUriId())
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_favorite_store
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener?,
        hostName: String?,
        uri: Uri?
    ): Boolean {
        // A different or null host returns false before the activity is checked or any dialog is
        // shown.
        if (resourceUtils.getString(getTargetUriId()) != hostName) {
            return false
        }

        // Not handled when there is no activity or the guest login alert was shown instead
        if (uriPageMoveListener?.activity == null || showLoginAlertDialogIfNeeded(
                uriPageMoveListener.activity
            )
        ) {
            return false
        }

        uriPageMoveListener.activity.startActivity(
            FavoriteStoresActivity.createIntent(
                SideMenuDataUtils.getFavoriteStoreHeaderTitle()
            )
        )
        return true
    }

    override fun getTargetDetailIntent(
        activity: Activity?,
        hostName: String?,
        detailId: String?
    ): Intent? {
        if (resourceUtils.getString(getTargetUriId()) != hostName) {
            return null
        }

        // Returning null here covers both a missing activity and a guest who has just been shown
        // the login alert.
        if (activity == null || showLoginAlertDialogIfNeeded(activity)) {
            return null
        } else if (resourceUtils.getString(getTargetUriId()) == hostName) {
            return FavoriteStoresActivity.createIntent(
                SideMenuDataUtils.getFavoriteStoreHeaderTitle()
            )
        }
        return null
    }

    private fun showLoginAlertDialogIfNeeded(context: Context): Boolean {
        // The dialog is shown as a side effect of the check, and a true result makes both callers
        // treat the URI as not handled.
        if (accountManager.isGuest()) {
            LoginAlertUtil.showDialog(context)
            return true
        }
        return false
    }
}
