/*
 * A configurable tab module that opens a given URL, with its bottom menu chosen by position. url
 * falls back to a fixed example address when null. idx picks one of five menu resources. Its host
 * matching, login alert and always-true tab selection behave like ChromeCustomTabModule. Unlike
 * that module, its root is a plain MGReWebViewFragment built from the URL alone, and its tracked
 * screen view is "ec".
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

class DemoChromeCustomTabModule(private val url: String?, private val idx: Int): TabModule, UriModelListener {

    override fun getRootFragment(): MGReWebViewFragment {
        // Only the URL is passed here, with no screen view or navigation type.
        return MGReWebViewFragment.newInstance(getUrl())
    }

    private fun getUrl(): String {
        return url ?: "https://example.com"
    }

    companion object {

        private val screenView: ScreenView
            get() = ScreenView("ec")
    }

    override fun getBottomNavigationMenuId(): Int {
        // idx values 1 to 4 map to web2 through web5. Any other value falls back to web1, such as
        // 0, 5 or a negative number.
        return when (idx) {
            1 -> R.menu.bottom_menu_sample_web2
            2 -> R.menu.bottom_menu_sample_web3
            3 -> R.menu.bottom_menu_sample_web4
            4 -> R.menu.bottom_menu_sample_web5
            else -> {
                R.menu.bottom_menu_sample_web1
            }
        }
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
        // The host check uses the same resource as ChromeCustomTabModule, so a matching link moves
        // to R.id.menu_sample whatever idx this module was given.
        return if (ResourceUtils.getString(targetUriId) == hostName) {
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_sample, uri)
            true
        } else
            false
    }

    override fun getChromeCustomTabsUri(): Uri {
        // A page view named "ec" is recorded on every request, before the URL is parsed.
        MGReBaseApplication.getGAManagerInterface().trackingPage(screenView)
        return Uri.parse(getUrl())
    }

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
