/*
 * Serves as the base for ecbeing shop tabs: subclasses supply the default URL, tab id and screen
 * view, and this class builds the root fragment and handles incoming URIs. A matching URI may
 * carry a url query parameter. If that URL uses http or https on the default URL's host, it is
 * stored as a pending redirect, and the next getRootFragment call uses it once. A rejected or
 * missing parameter leaves any earlier pending redirect in place.
 */
package jp.tallevel.app.webviewtab.ecbeing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.IdRes
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.webview.datamodel.ec.EcbeingWebViewTag
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * Defaults to the ResourceUtils object, and a different instance can be passed in for host
 * lookups.
 */
abstract class EcbeingBeaseWebViewModule(
  protected val resourceUtils: ResourceUtils = ResourceUtils
) : EcbeingWebViewModuleInterface {
  companion object {
    const val KEY_URL = "url"
  }


  private var redirectUrl: String? = null
  override fun getRootFragment(): MGReWebViewFragment {
    val fragment = EcbeingMGReWebViewFragment.newInstance(
      getUrl(), getScreenView()
    )
    // Tags the fragment with this module's bottom menu id.
    fragment.webViewTag = EcbeingWebViewTag(bottomNavigationMenuId)
    return fragment
  }

  override fun onTargetUri(
    uriPageMoveListener: UriPageMoveListener,
    hostName: String,
    uri: Uri
  ): Boolean {
    if (resourceUtils.getString(targetUriId) == hostName) {
      val urlString = uri.getQueryParameter(KEY_URL)
      if (!urlString.isNullOrEmpty() && isAllowedRedirectUrl(urlString))
        redirectUrl = urlString
      uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), getTabId(), uri)
      return true
    }
    return false
  }

  abstract fun getDefaultUrl(): String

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

  @IdRes
  abstract fun getTabId(): Int
  abstract fun getScreenView(): ScreenView

  private fun isAllowedRedirectUrl(urlString: String): Boolean {
    val target = Uri.parse(urlString)
    val base = Uri.parse(getDefaultUrl())
    val scheme = target.scheme ?: return false
    if (!scheme.equals("https", ignoreCase = true) && !scheme.equals("http", ignoreCase = true)) {
      return false
    }
    val host = target.host ?: return false
    val baseHost = base.host ?: return false
    return host.equals(baseHost, ignoreCase = true)
  }

  // A pending redirect URL is used once, then the default URL applies again
  private fun getUrl(): String {
    // Copied to a local so the null check smart-casts the mutable property.
    val redirectUrl = redirectUrl
    if (redirectUrl != null) {
      this.redirectUrl = null
      return redirectUrl
    }
    return getDefaultUrl()
  }
}
