/*
 * WebView whose user agent comes from the hosting Context. When that Context implements
 * MGReWebViewUserAgentInterface, its getCustomUserAgent decides; otherwise the existing agent is
 * kept.
 */
package jp.tallevel.webview.ui

import android.content.Context
import android.util.AttributeSet

import jp.tallevel.core.ui.MGReBaseWebView
import jp.tallevel.webview.MGReWebViewUserAgentInterface

/**
 * アプリ内で使うWebView。
 * ホストの画面(Context)がMGReWebViewUserAgentInterfaceなら、そのUserAgentを使う。
 */
open class MGReWebView : MGReBaseWebView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getUserAgent(existUserAgent: String?): String {
        // A null existing agent becomes an empty string, and that empty string is also what is
        // returned when the Context gives no custom agent.
        val defaultUserAgent = existUserAgent ?: ""
        return (context as? MGReWebViewUserAgentInterface)?.getCustomUserAgent(defaultUserAgent)
            ?: defaultUserAgent
    }
}
