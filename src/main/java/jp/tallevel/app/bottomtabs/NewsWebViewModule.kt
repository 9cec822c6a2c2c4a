/*
 * Supplies a news bottom-navigation tab that shows a web view and claims deep links whose host
 * matches the app_host_amina_news string. get() creates one shared instance lazily. The root
 * fragment is built from the news_url resource and an analytics screen view. A matching host makes
 * the listener switch to the menu_news item, carrying the full URI.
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

class NewsWebViewModule : TabModule, UriModelListener {
    companion object {
        /**
         * Holds the shared module; it is assigned only inside the synchronized block in get().
         */
        private var instance: NewsWebViewModule? = null
        /**
         * Looked up from resources on every access rather than cached.
         */
        val DEFAULT_URL: String
            get() = ResourceUtils.getString(R.string.news_url)

        /**
         * Checks the field once without locking, then again inside synchronized(this), so racing
         * first calls create only one module.
         */
        fun get(): NewsWebViewModule {
            val current = instance
            if (current != null) {
                return current
            }
            synchronized(this) {
                var i = instance
                if (i == null) {
                    i = NewsWebViewModule()
                    instance = i
                }

                return i
            }
        }

        private val screenView: ScreenView
            get() = ScreenView(ResourceUtils.getString(R.string.ea_news_screen_name))
    }

    override fun getRootFragment(): MGReWebViewFragment {
        return CustomMGReWebViewFragment.newInstance(DEFAULT_URL, screenView)
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_news
    }

    override fun getTargetUriId(): Int {
        // string.xmlに定義したURIのホスト名
        return R.string.app_host_amina_news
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
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_news, uri)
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
