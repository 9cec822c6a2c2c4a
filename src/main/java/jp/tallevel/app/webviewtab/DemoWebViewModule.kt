/*
 * Supplies a web view tab whose start URL and bottom menu are chosen per instance through the
 * constructor. The tab framework asks it for the root fragment and menu, and passes incoming URIs
 * to onTargetUri. A URI whose host equals the barcode-scan host string is forwarded to the page
 * move listener under the menu_sample tab id. Selecting this tab in advance is always allowed, and
 * a refused tab move shows the login alert dialog.
 */
package jp.tallevel.app.webviewtab

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.webview.ui.MGReWebViewFragment

open class DemoWebViewModule(private val url: String?, private val idx: Int) : TabModule, UriModelListener {
    companion object {
        /**
         * A new ScreenView is built on every read.
         */
        private val screenView: ScreenView
            get() = ScreenView("ec")
    }

    override fun getRootFragment(): MGReWebViewFragment {
        // A null constructor URL falls back to this fixed address.
        val argUrl = url ?: "https://examaple.com"
        return CustomMGReWebViewFragment.newInstance(argUrl, screenView)
    }

    override fun getBottomNavigationMenuId(): Int {
        // idx 1 to 4 pick menus web2 to web5; any other value, such as 0 or 7, picks web1.
        when (idx) {
            1 -> {
                return R.menu.bottom_menu_sample_web2
            }
            2 -> {
                return R.menu.bottom_menu_sample_web3
            }
            3 -> {
                return R.menu.bottom_menu_sample_web4
            }
            4 -> {
                return R.menu.bottom_menu_sample_web5
            }
            else -> return R.menu.bottom_menu_sample_web1
        }
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_barcode_scan
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        if (ResourceUtils.getString(targetUriId) == hostName) {
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_sample, uri)
            return true
        }
        return false
    }

    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }
}
