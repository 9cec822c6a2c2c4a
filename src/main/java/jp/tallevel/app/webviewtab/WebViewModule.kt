/*
 * Provides the news web view tab, which opens the official URL from string resources in a custom
 * web view fragment. The framework reads its menu and target host. onTargetUri forwards a URI to
 * the page move listener under the menu_sample tab only when the given host equals the
 * app_host_news2 string. One shared instance is reached through get.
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

/**
 * WebView機能のインスタンスです
 */
class WebViewModule : TabModule, UriModelListener {
  companion object {
    /**
     * Looked up in resources again on every access rather than cached.
     */
    val DEFAULT_URL: String
      get() = ResourceUtils.getString(R.string.official_url)

    /**
     * Uses the same lazy creation as the other tab modules: an unlocked check, then a second check
     * under the companion's lock.
     */
    private var instance: WebViewModule? = null
    fun get(): WebViewModule {
      return instance ?: synchronized(this) {
        instance ?: WebViewModule().also { instance = it }
      }
    }

    private val screenView: ScreenView
      get() = ScreenView("news_index_2")
  }

  override fun getRootFragment(): MGReWebViewFragment {
    return CustomMGReWebViewFragment.newInstance(DEFAULT_URL, screenView)
  }

  override fun getBottomNavigationMenuId(): Int {
    return R.menu.bottom_menu_sample
  }

  override fun getTargetUriId(): Int {
    return R.string.app_host_news2
  }

  override fun onTargetUri(
    uriPageMoveListener: UriPageMoveListener,
    hostName: String,
    uri: Uri
  ): Boolean {
    if (ResourceUtils.getString(targetUriId) == hostName) {
      uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_sample, uri)
      return true
    }
    return false
  }

  override fun notMoveTabEvent(activity: Activity) {
    LoginAlertUtil.showDialog(activity)
  }

  override fun getTargetDetailIntent(
    activity: Activity?,
    hostName: String?,
    detailId: String?
  ): Intent? {
    return null
  }

  override fun onAdvanceSelectTab(): Boolean {
    return true
  }
}
