package jp.tallevel.webview.download

/**
 * WebViewからのファイルダウンロードを受け取る
 */
interface MGReWebViewFileDownloadListener {
    /**
     * ダウンロードを開始した
     */
    fun onDownloadStart()
}
