/*
 * Merges one base listener and a list of add-on listeners into a single WebView listener, and
 * injects SSO headers or cookies the first time each host is navigated to. Most boolean callbacks
 * ask the base listener first and then each add-on in list order, stopping at the first one that
 * returns true. Page-started, page-finished and error callbacks are forwarded to every listener. A
 * handful of callbacks go to the base listener alone. initialSsoInjectedSet is shared state:
 * onWebViewInitialize marks the initial URL's host, and onOverrideUriLoading injects SSO for any
 * host not yet marked, then marks it.
 */
package jp.tallevel.webview

import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.MGReWebViewBasicAuth
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * With the default empty lists, only the base listener is consulted and no SSO entry can match, so
 * injection never happens.
 */
internal class MGReDefaultWebViewListener(
    private val baseListener: MGReWebViewListener,
    private val ssoList: List<MGReSso> = listOf(),
    private val basicAuthList: List<MGReWebViewBasicAuth> = listOf(),
    private val addOnListeners: List<MGReWebViewListener> = listOf(),
) : MGReWebViewListener {

    /**
     * Keys are URL hosts, or the whole URL when parsing yields no host (for example "about:blank"
     * gives the key "about:blank"). Nothing is ever removed, so SSO injection runs at most once
     * per key for the life of this instance.
     */
    private val initialSsoInjectedSet = mutableSetOf<String>()

    override fun getSsoList(): List<MGReSso> = ssoList

    override fun getBasicAuthList(): List<MGReWebViewBasicAuth> = basicAuthList

    /**
     * The base listener is not notified here; only add-ons receive the fragment.
     */
    override fun onFragmentCreate(fragment: MGReWebViewFragment) {
        addOnListeners.forEach { listener ->
            listener.onFragmentCreate(fragment)
        }
    }

    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        // The host is marked in every branch of this method, so onOverrideUriLoading never injects
        // SSO for the host of the initial URL.
        if (baseListener.onWebViewInitialize(view, url)) {
            // 初回読込のURLが設定済みの場合
            setInitialSsoInjected(url)
            return true
        }

        // Add-ons are tried in list order, and the first one to return true stops the rest from
        // being called.
        addOnListeners.forEach { listener ->
            MGReLogger.d("onWebViewInitialize: $listener")
            if (listener.onWebViewInitialize(view, url)) {
                // 初回読込のURLが設定済みの場合
                setInitialSsoInjected(url)
                return true
            }
        }

        setInitialSsoInjected(url)
        return false
    }

    override fun onOverrideUriLoading(view: WebView, url: String): Boolean {
        if (baseListener.onOverrideUriLoading(view, url)) {
            return true
        }

        addOnListeners.forEach { listener ->
            MGReLogger.d("onOverrideUriLoading: $listener")
            if (listener.onOverrideUriLoading(view, url)) {
                return true
            }
        }

        // SSO injection runs only when no listener claimed the URL. Its result is returned, so
        // true means this navigation was replaced by a reload that carries SSO headers.
        return injectInitialSsoIfNeeded(view, url)
    }

    override fun onPageStarted(view: WebView, url: String) {
        // Unlike the boolean callbacks, every listener is called here whatever the others do.
        baseListener.onPageStarted(view, url)
        addOnListeners.forEach { listener ->
            listener.onPageStarted(view, url)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        baseListener.onPageFinished(view, url)
        addOnListeners.forEach { listener ->
            listener.onPageFinished(view, url)
        }
    }

    override fun onReceivedError(view: WebView, url: String, error: WebResourceError?) {
        baseListener.onReceivedError(view, url, error)
        addOnListeners.forEach { listener ->
            listener.onReceivedError(view, url, error)
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String,
    ): Boolean {
        if (baseListener.onReceivedHttpAuthRequest(view, handler, host, realm)) {
            return true
        }

        addOnListeners.forEach { listener ->
            MGReLogger.d("onReceivedHttpAuthRequest: $listener")
            if (listener.onReceivedHttpAuthRequest(view, handler, host, realm)) {
                return true
            }
        }

        return false
    }

    override fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        if (baseListener.onHookWebViewScheme(view, url)) {
            return true
        }

        addOnListeners.forEach { listener ->
            MGReLogger.d("onHookWebViewScheme: $listener")
            if (listener.onHookWebViewScheme(view, url)) {
                return true
            }
        }

        return false
    }

    override fun onCustomEventReceived(view: WebView?, event: CustomEvent): Boolean {
        if (baseListener.onCustomEventReceived(view, event)) {
            return true
        }

        addOnListeners.forEach { listener ->
            MGReLogger.d("onCustomEventReceived: $listener")
            if (listener.onCustomEventReceived(view, event)) {
                return true
            }
        }
        // When no listener handles the event, the interface's default implementation decides the
        // result.
        return super.onCustomEventReceived(view, event)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
        defaultResponse: WebResourceResponse?,
    ): (() -> WebResourceResponse?)? {
        // The first non-null response factory wins. The lambda is returned without being invoked,
        // so the caller decides when the response is built.
        baseListener.shouldInterceptRequest(view, request, defaultResponse)?.let {
            return it
        }

        addOnListeners.forEach { listener ->
            listener.shouldInterceptRequest(view, request, defaultResponse)?.let {
                return it
            }
        }

        return super.shouldInterceptRequest(view, request, defaultResponse)
    }

    override fun onCreateNewWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ): Boolean {
        if (baseListener.onCreateNewWindow(view, isDialog, isUserGesture, resultMsg)) {
            return true
        }

        addOnListeners.forEach { listener ->
            MGReLogger.d("onCreateNewWindow: $listener")
            if (listener.onCreateNewWindow(view, isDialog, isUserGesture, resultMsg)) {
                return true
            }
        }
        return super.onCreateNewWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        val isUsedOnBaseListener = baseListener.onJsAlert(view, url, message, result)
        if (isUsedOnBaseListener) {
            return true
        }
        addOnListeners.forEach { listener ->
            MGReLogger.d("onJsAlert: $listener")
            val isUsedOnAddOnListener = listener.onJsAlert(view, url, message, result)
            if (isUsedOnAddOnListener) {
                return true
            }
        }
        return super.onJsAlert(view, url, message, result)
    }

    override fun onCloseWindow(window: WebView?): Boolean {
        if (baseListener.onCloseWindow(window)) {
            return true
        }
        addOnListeners.forEach { listener ->
            MGReLogger.d("onCloseWindow: $listener")
            if (listener.onCloseWindow(window)) {
                return true
            }
        }
        return super.onCloseWindow(window)
    }

    override fun onPermissionRequest(view: WebView?, request: PermissionRequest?): Boolean {
        if (baseListener.onPermissionRequest(view, request)) {
            return true
        }

        addOnListeners.forEach { listener ->
            MGReLogger.d("onCloseWindow: $listener")
            if (listener.onPermissionRequest(view, request)) {
                return true
            }
        }
        return super.onPermissionRequest(view, request)
    }

    private fun setInitialSsoInjected(url: String) {
        // Keying by host means URLs on one host with different paths, such as "/a" and "/b" on
        // host "h", share the single key "h".
        val key = Uri.parse(url).host ?: url
        initialSsoInjectedSet.add(key)
    }

    private fun injectInitialSsoIfNeeded(
        webview: WebView,
        url: String,
    ): Boolean {
        val key = Uri.parse(url).host ?: url
        // Returning false lets the WebView continue the navigation unchanged.
        if (initialSsoInjectedSet.contains(key)) {
            // すでに初回読込時にヘッダーやcookieの挿入を済ませている場合
            return false
        }

        // The key is marked before the SSO lookup, so a host with no matching SSO entry is not
        // looked up again. It also stops the reload started below from injecting a second time.
        setInitialSsoInjected(url)

        // A null result means no SSO entry applies to this URL, so the navigation proceeds
        // normally.
        val mgReInputSso = MGReSsoUtils.getMGReInputSso(url, ssoList) ?: return false

        // When headers are present, the page is reloaded through loadUrlWithSso, which receives
        // the full ssoList. Returning true drops the original navigation in favour of that reload.
        if (mgReInputSso.headers.isNotEmpty()) {
            MGReLogger.d("overloading $url to set the sso headers")
            webview.loadUrlWithSso(url, ssoList)
            return true
        } else {
            // Cookies are injected here only when there are no headers. If both exist, only the
            // header branch above runs in this method.
            val cookies = mgReInputSso.cookies
            if (cookies.isNotEmpty()) {
                MGReLogger.d("inject cookies related to $key for sso")
                // Cookies are stored before the navigation continues, because the false return
                // below lets the current load go ahead.
                MGReWebViewUtil.injectCookies(url, webview, cookies)
            }
        }

        return false
    }

    override fun onReload(view: WebView?, url: String): Boolean {
        if (baseListener.onReload(view, url)) {
            return true
        }

        addOnListeners.forEach { listener ->
            MGReLogger.d("onReload: $listener")
            if (listener.onReload(view, url)) {
                return true
            }
        }

        return super.onReload(view, url)
    }

    /**
     * This and the callbacks below skip the add-ons entirely and return the base listener's
     * answer.
     */
    override fun getNavigationType(): MGReWebViewNavigationType {
        return baseListener.getNavigationType()
    }

    override fun focusLoginId(view: WebView?): Boolean {
        return baseListener.focusLoginId(view)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?): Boolean {
        return baseListener.onReceivedSslError(view, handler, error)
    }

    override fun onWebViewInitializeToDisableSso(view: WebView, url: String): Boolean {
        return baseListener.onWebViewInitializeToDisableSso(view, url)
    }

    override fun postMessage(message: String, view: WebView?): Boolean {
        return baseListener.postMessage(message, view)
    }
}
