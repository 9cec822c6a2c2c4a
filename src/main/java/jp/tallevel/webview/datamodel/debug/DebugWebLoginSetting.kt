/*
 * Builds the WebView login settings used in debug screens from string resources: the login URL,
 * the post URL, and the query selectors for the id and password fields.
 */
package jp.tallevel.webview.datamodel.debug

import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * デバッグ表示でのWebView設定
 */
data class DebugWebLoginSetting(
  val loginUrl: String,
  val loginPostUrl: String,
  val idQuerySelector: String,
  val passwordQuerySelector: String
) : DataModel {
  companion object {
    /**
     * This is a getter, not a stored value, so each access reads the resources again and returns a
     * new instance.
     */
    val defaultSetting: DebugWebLoginSetting
        get() {
          return DebugWebLoginSetting(
            loginUrl = ResourceUtils.getString(R.string.mgre_webview_login_url),
            loginPostUrl = ResourceUtils.getString(R.string.mgre_webview_login_post_url),
            idQuerySelector =
                ResourceUtils.getString(R.string.mgre_webview_login_id_query_selector),
            passwordQuerySelector =
                ResourceUtils.getString(R.string.mgre_webview_login_password_query_selector)
          )
        }
  }
}
