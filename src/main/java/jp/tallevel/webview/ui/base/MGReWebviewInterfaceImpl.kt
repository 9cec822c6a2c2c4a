/*
 * Bridges JavaScript calls to an MGReWebViewListener along with the WebView it was built with.
 * With a null listener, every call only logs.
 */
package jp.tallevel.webview.ui.base

import android.webkit.JavascriptInterface
import android.webkit.WebView

import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.webview.MGReWebViewListener

/**
 * MGReWebviewInterfaceImpl
 * MGReWebviewInterfaceの実装クラス
 * postMessage: MGReWebViewListener.postMessageを呼び出す
 */
class MGReWebviewInterfaceImpl(
    var webViewListener: MGReWebViewListener? = null,
    private val view: WebView?
) : MGReWebviewInterface {

    /**
     * The annotation exposes this method to page scripts, and it runs on a WebView background
     * thread.
     */
    @JavascriptInterface
    override fun postMessage(message: String) {
        MGReLogger.d("postMessage: $message")
        webViewListener?.postMessage(message, view)
    }

    @JavascriptInterface
    override fun focusLoginId() {
        MGReLogger.d("focusLoginId is called.")
        webViewListener?.focusLoginId(view)
    }
}
