/*
 * Counts a coordinate page view by loading a per-coordinate URL into an off-screen WebView with
 * JavaScript enabled. It holds at most one WebView, and stop releases it.
 */
package jp.tallevel.staffstart

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * コーディネートの閲覧（PV）を計測する。計測用のページを表示しない WebView で読み込む。
 */
class StaffStartPvTracker(private val context: Context) {

    private var webView: WebView? = null

    /**
     * コーディネート [coordinateId] の計測を始める
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun startCoordinatesTracking(coordinateId: Long) {
        // Tears down any earlier page first, so an old load does not keep running beside the new
        // one.
        stop()
        val url = ResourceUtils.getString(R.string.staffstart_pv_coordinate_url, coordinateId)
        webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = StaffStartPvErrorLogClient(url)
            loadUrl(url)
        }
    }

    /**
     * 計測を止める
     */
    fun stop() {
        webView?.apply {
            stopLoading()
            destroy()
        }
        webView = null
    }
}
