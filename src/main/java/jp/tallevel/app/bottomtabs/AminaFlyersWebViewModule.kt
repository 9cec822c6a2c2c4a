/*
 * Supplies a bottom-navigation tab that shows a web view and claims deep links whose host matches
 * a configured host name. get() creates one shared instance lazily. getRootFragment builds the
 * fragment from the resource URL and an analytics screen view. onTargetUri compares the incoming
 * host name with the resource string and, on a match, asks the listener to switch to this tab's
 * menu item, passing the full URI.
 */
package jp.tallevel.app.bottomtabs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.webviewtab.CustomMGReWebViewFragment
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewFragment

class AminaFlyersWebViewModule : TabModule, UriModelListener {
    companion object {
        /**
         * Holds the shared module; it is assigned only inside the synchronized block in get().
         */
        private var instance: AminaFlyersWebViewModule? = null
        /**
         * Looked up from resources on every access rather than cached.
         */
        val DEFAULT_URL: String
            get() = ResourceUtils.getString(R.string.amina_flyers_url)

        /**
         * Checks the field once without locking for the fast path, then again inside
         * synchronized(this), so two threads racing on the first call create only one module.
         */
        fun get(): AminaFlyersWebViewModule {
            val current = instance
            if (current != null) {
                return current
            }
            synchronized(this) {
                var i = instance
                if (i == null) {
                    i = AminaFlyersWebViewModule()
                    instance = i
                }

                return i
            }
        }

        private val screenView: ScreenView
            get() = ScreenView(ResourceUtils.getString(R.string.ea_amina_flyers_screen_name))
    }

    override fun getRootFragment(): MGReWebViewFragment {
        return CustomMGReWebViewFragment.newInstance(DEFAULT_URL, screenView)
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_amina_flyers
    }

    override fun getTargetUriId(): Int {
        // string.xmlに定義したURIのホスト名
        return R.string.app_host_amina_flyers
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // Only an exact string match with the resource host name claims the URI; any other host
        // returns false.
        if (ResourceUtils.getString(getTargetUriId()) == hostName) {
            // タブを切り替える
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_amina_flyers, uri)
            return true
        }

        return false
    }

    /**
     * Returns null whatever activity, host name or detail id is passed.
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }
}
