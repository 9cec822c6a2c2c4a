/*
 * Routes WebView navigations and callbacks between built-in rules and an optional
 * MGReWebViewListener. Main-frame navigations go through shouldOverrideUrlLoadingAction, which
 * tries Custom Tabs prefixes, system-browser prefixes, the listener's override hook, the SDK
 * webview scheme hook and a line.me rule, in that order; returning true stops the WebView from
 * loading the URL. The SSL, HTTP-auth and request-interception callbacks ask the listener first
 * and fall back to the WebViewClient default when it declines or is absent. Both prefix lists come
 * from string-array resources unless passed in.
 */
package jp.tallevel.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelperKt
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.isHttp

/**
 * Part of Mgre implementation for WebViewClient.
 * @property listener [MGReWebViewListener]
 * @property application [MGReBaseApplication]
 * @property chromeHelper [ChromeCustomTabsHelperKt]
 * @property urlsInChromeCustomTabs [Array]
 */
abstract class MGReBaseWebViewClient(
    private val listener: MGReWebViewListener? = null,
    private val application: MGReBaseApplication = MGReBaseApplication.getInstance(),
    private val chromeHelper: ChromeCustomTabsHelperKt = ChromeCustomTabsHelperKt,
    private val urlsInChromeCustomTabs: Array<String> = ResourceUtils.getStringArray(R.array.urls_to_be_opened_in_chrome_custom_tabs),
    private val urlsInSystemBrowser: Array<String> = ResourceUtils.getStringArray(R.array.urls_to_be_opened_in_system_browsers)
): WebViewClient() {
    /**
     * Legacy string-based callback; it sends every URL to the shared rules with no frame check.
     */
    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
        return shouldOverrideUrlLoadingAction(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Subframe navigations skip the rules and take the WebViewClient default, which lets the
        // WebView load them.
        return if(request.isForMainFrame) {
            shouldOverrideUrlLoadingAction(view, request.url.toString())
        } else super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * A prefix match ends the search only when the launch succeeds; otherwise the URL falls
     * through to later rules. For example, a URL matching both lists opens in Custom Tabs and
     * reaches the system browser only if that launch returns false.
     */
    private fun shouldOverrideUrlLoadingAction(view: WebView, url: String): Boolean {
        // 指定されたプレフィックスに一致するURLは外部で開く
        for (urlPrefix in urlsInChromeCustomTabs) {
            if (url.startsWith(urlPrefix)) {
                if (openUrlInChromeCustomTabs(url)) {
                    return true
                }
            }
        }
        for (urlPrefix in urlsInSystemBrowser) {
            if (url.startsWith(urlPrefix)) {
                if (openUrlInSystemBrowser(url)) {
                    return true
                }
            }
        }
        // ここで、SDKのカスタムWebClientを利用しているアプリの処理を呼び出す
        if (listener?.let { listener ->
            listener.onOverrideUriLoading(view, url)
        } == true) {
            return true
        }

        // A webview-scheme URL that the listener does not claim falls through to the line.me check
        // and otherwise loads in the WebView.
        if (UrlSchemeUtil.isMGReWebviewScheme(url)) {
            // SDKのカスタムスキームの場合はリスナーに処理を委ねる
            if (listener?.onHookWebViewScheme(view, url) == true) {
                return true
            }
        }

        // An unparsable URL yields null, and so false, and the WebView loads it.
        return runCatching { Uri.parse(url) }.getOrNull()?.let { uri ->
            // HTTP(S)のURLで、ホストがline.meの場合は、SystemBrowserで表示させる
            uri.isHttp() && uri.host == "line.me" && openUrlInSystemBrowser(url)
        } ?: false
    }

    private fun openUrlInChromeCustomTabs(url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            // Prefers the current activity; with none, it launches from the application context.
            application.currentActivity?.run {
                chromeHelper.createCustomTabsIntentAffinity(this).launchUri(this, uri)
            } ?: chromeHelper.createCustomTabsIntent(application).launchUri(application, uri)
            return true
        } catch (e: ActivityNotFoundException) {
            MGReLogger.w(e)
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
        // Reached only after a logged exception; false lets the caller try its remaining rules.
        return false
    }

    private fun openUrlInSystemBrowser(url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Needed because the intent starts from the application context, and Android refuses
            // activity starts from a non-activity context without a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            MGReViewUtils.startActivityForActionViewIntent(application, intent)
            return true
        } catch (e: ActivityNotFoundException) {
            MGReLogger.w(e)
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
        return false
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStarted(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(view, url)
        val cookieManager = CookieManager.getInstance()
        // flushを呼ばないとCookieがストレージにコミットされない
        cookieManager.flush()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The listener gets the default response and may return a function; its result replaces
        // that response unless it is null.
        var response: WebResourceResponse? = super.shouldInterceptRequest(view, request)
        if (request != null && listener != null) {
            listener.shouldInterceptRequest(
                view,
                request,
                response
            )?.let {
                response = it.invoke() ?: response
            }
        }
        return response
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Only an explicit true from the listener counts as handled; false or no listener falls to
        // the default, which cancels the load.
        if (listener?.onReceivedSslError(view, handler, error) != true) {
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        // Order: listener hook, then handleBasicAuth with the listener's getBasicAuthList, then
        // the default, which cancels. The elvis branch runs only with no listener, because the run
        // block ends in Unit.
        listener?.run {
            if (!onReceivedHttpAuthRequest(view, handler, host, realm)) {
                if (!MGReWebViewUtil.handleBasicAuth(
                        view,
                        handler,
                        host,
                        realm,
                        getBasicAuthList()
                )) {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }
        } ?: super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        // メインフレームのエラーのみリスナーに通知する
        if (request == null || view == null || request.isForMainFrame.not()) {
            return
        }

        // The error may be null and is passed on as received.
        listener?.onReceivedError(view, request.url.toString(), error)
    }
}
