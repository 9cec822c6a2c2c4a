/*
 * Logs load errors of a page-view measurement WebView as a warning, with the error description and
 * the url given at construction rather than the request's url.
 */
package jp.tallevel.staffstart

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * PV計測用WebViewのエラーをログに出力するクライアント
 */
class StaffStartPvErrorLogClient(private val url: String) : WebViewClient() {
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        MGReLogger.w(IllegalStateException("staffstart pv onReceivedError: ${error?.description}, url=${url}"))
    }
}
