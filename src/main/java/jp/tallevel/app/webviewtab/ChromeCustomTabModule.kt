/*
 * Provides a single shared tab module that opens a fixed official URL. get() creates the one
 * instance on first use. The tab's root is a CustomMGReWebViewFragment that loads DEFAULT_URL with
 * the "news_index_2" screen view. onTargetUri sends links to this tab only when their host equals
 * the configured host string. getChromeCustomTabsUri records a page view before it returns the
 * same URL.
 */
package jp.tallevel.app.webviewtab

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.webview.ui.MGReWebViewFragment

class ChromeCustomTabModule: TabModule, UriModelListener {

    companion object {
        private var instance: ChromeCustomTabModule? = null

        /**
         * Read from the string resource on every access, not cached.
         */
        val DEFAULT_URL: String
            get() = ResourceUtils.getString(R.string.official_url)

        /**
         * Each access makes a new ScreenView with the same name.
         */
        private val screenView: ScreenView
            get() = ScreenView("news_index_2")

        fun get(): ChromeCustomTabModule {
            // The first null check skips the lock once the instance exists. The second check
            // inside synchronized stops two callers that both saw null from creating two
            // instances.
            return instance ?: synchronized(this) {
                instance ?: ChromeCustomTabModule().also {
                    instance = it
                }
            }
        }
    }

    override fun getRootFragment(): MGReWebViewFragment {
        return CustomMGReWebViewFragment.newInstance(DEFAULT_URL, screenView)
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_sample
    }

    /**
     * 遷移対象とするホスト名の文字列リソースIDを返します。
     */
    override fun getTargetUriId(): Int {
        return R.string.app_host_news2
    }

    /**
     * ホスト名が遷移対象であれば、uriへの遷移イベントを発行してtrueを返します。
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // Compares the resolved text of getTargetUriId() with hostName exactly. On a match, it
        // emits a move event to R.id.menu_sample carrying the uri's own host and full string.
        return if (ResourceUtils.getString(targetUriId) == hostName) {
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_sample, uri)
            true
        } else
            false
    }

    override fun getChromeCustomTabsUri(): Uri {
        // The page view is recorded each time the URI is requested, before parsing.
        MGReBaseApplication.getGAManagerInterface().trackingPage(screenView)
        return Uri.parse(DEFAULT_URL)
    }

    /**
     * When the tab is not moved to, a login alert dialog is shown on the given activity.
     */
    override fun notMoveTabEvent(activity: android.app.Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

    /**
     * 常にtrueを返します。
     */
    override fun onAdvanceSelectTab(): Boolean {
        return true
    }
}
