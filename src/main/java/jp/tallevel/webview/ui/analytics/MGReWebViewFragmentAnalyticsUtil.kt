/*
 * Sends a web-open event only for main-frame pages reached by a user gesture.
 * onShouldOverrideUrlLoading records the URL, and onPageStarted sends the event when the starting
 * URL equals it.
 */
package jp.tallevel.webview.ui.analytics

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.core.net.toUri

import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil

/**
 * MGReWebViewFragment内でユーザーがリンクをたどって開いたページを計測する
 */
class MGReWebViewFragmentAnalyticsUtil(
    private val engagementAnalyticsUtil: EngagementAnalyticsUtil = EngagementAnalyticsUtil
) {
    /** ユーザー操作で遷移しようとしているURL */
    private var userNavigationUrl: String? = null

    fun onShouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) {
        if (request.isForMainFrame && request.hasGesture()) {
            userNavigationUrl = request.url.toString()
        }
    }

    fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // Matching uses exact string equality, and clearing the recorded URL makes one gesture
        // send at most one event.
        if (url != userNavigationUrl) return
        userNavigationUrl = null
        engagementAnalyticsUtil.sendWebOpenEvent(url.toUri())
    }
}
