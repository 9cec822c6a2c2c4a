/*
 * Sets the WebView's download listener to a default downloader built from the view's context when
 * the WebView is initialized.
 */
package jp.tallevel.webview.ui.base

import android.webkit.WebView

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.download.MGReDefaultDownloadListener

/**
 * Default DownloaderのListener
 */
open class MGReDefaultDownloaderWebViewListener : MGReWebViewListener {
    companion object {
        var resourceUtils: ResourceUtils = ResourceUtils
        /**
         * Read from the boolean resource each time it is accessed.
         */
        val enableByDefault: Boolean
            get() = ResourceUtils.getBoolean(R.bool.default_downloader_enable)
    }
    /**
     * ダウンロードリスナを設定する
     */
    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        // Replaces any download listener already set on this WebView.
        view.setDownloadListener(MGReDefaultDownloadListener(view.context))
        return false
    }
}
