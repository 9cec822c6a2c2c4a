/*
 * Builds and opens the general WebView deeplink. getDeeplink wraps any URL, percent-encoded, as
 * the value of a configured query key on the app's webview host. onTargetUri reverses this: it
 * reads the key back and hands the URL to MGReWebHandler together with the listener's activity. A
 * single instance is shared through get(). Once the host name matches, the deeplink is reported as
 * consumed even when the parameter or the activity is missing, so no later handler receives it.
 */
package jp.tallevel.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * WebViewのdeeplink処理
 */
open class WebViewDeeplinkModule : UriModelListener {
    companion object {
        private var instance: WebViewDeeplinkModule? = null

        fun get() = instance ?: synchronized(this) {
            instance ?: WebViewDeeplinkModule().also { instance = it }
        }
    }

// region: WebViewDeeplinkModule

    val targetUrlScheme: String
        get() = "${UrlSchemeUtil.getSchemeWithSlashes()}${ResourceUtils.getString(targetUriId)}"

    fun getDeeplink(url: String): Uri? {
        return try {
            Uri.parse("${targetUrlScheme}?${ResourceUtils.getString(R.string.webview_deeplink_url_parameter_key)}=${Uri.encode(url)}")
        } catch (e: Throwable) {
            null
        }
    }

// endregion: WebViewDeeplinkModule

// region: UriModelListener

    override fun getTargetUriId(): Int = R.string.app_host_webview

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        if (ResourceUtils.getString(targetUriId) != hostName) {
            return false
        }

        // NOTE: hostNameを判定して正しい値なら必ずtrueを返す。ハンドリングできなくても呼び出しを続けることを防ぐ。
        val urlString = try {
            // getQueryParameter decodes the value, which gives back the URL that was passed to
            // getDeeplink.
            uri?.getQueryParameter(ResourceUtils.getString(R.string.webview_deeplink_url_parameter_key))
        } catch (e: Throwable) {
            null
        } ?: run {
            MGReLogger.w("invalid deeplink url parameter format")
            return true
        }

        // Reading the activity is guarded as well. A missing activity stops the open but still
        // returns true.
        val currentActivity = (try {
            uriPageMoveListener?.activity
        } catch (e: Throwable) {
            null
        }) ?: run {
            MGReLogger.w("cannnot get uriPageMoveListener's activity")
            return true
        }

        // The URL is parsed as it stands, with no scheme or host check before it is opened.
        val loadUri = Uri.parse(urlString)
        MGReWebHandler.openWebSiteViaDeeplink(currentActivity, loadUri)
        return true
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

// endregion: UriModelListener
}
