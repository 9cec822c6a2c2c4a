/*
 * Configures the shared ecbeing base module for the sample shop tab by fixing its screen view
 * name, start URL, tab id, bottom menu and the host string that onTargetUri matches.
 */
package jp.tallevel.app.webviewtab

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.webviewtab.ecbeing.EcbeingBeaseWebViewModule

class EcbeingSampleWebViewModule : EcbeingBeaseWebViewModule() {
  private val screenView = ScreenView("ecbeing")

  override fun getScreenView(): ScreenView {
    return screenView
  }

  /**
   * The base class also uses this URL's host to decide which redirect URLs it accepts.
   */
  private val defaultUrl = "https://shop-dev.example/sample/shop/default.aspx"

  override fun getDefaultUrl(): String {
    return defaultUrl
  }

  override fun getTabId(): Int {
    return R.id.menu_sample
  }

  override fun getBottomNavigationMenuId(): Int {
    return R.menu.bottom_menu_sample
  }

  override fun getTargetUriId(): Int {
    return R.string.app_host_news2
  }

  companion object {
    /**
     * Created on first use: get checks once without a lock and again inside synchronized, so
     * concurrent first calls build one module.
     */
    private var instance: EcbeingSampleWebViewModule? = null
    fun get(): EcbeingSampleWebViewModule {
      return instance ?: synchronized(this) {
        instance ?: EcbeingSampleWebViewModule().also { instance = it }
      }
    }
  }
}
