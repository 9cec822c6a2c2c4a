/*
 * Declares the two calls that page JavaScript can make under the TAG bridge name.
 */
package jp.tallevel.webview.ui.base

/**
 * MGReWebviewInterface
 * JSからNativeへのイベントリスナー
 * postMessage: Webページからのイベントを受け取る
 */
interface MGReWebviewInterface {
    companion object {
        const val TAG = "MGReWebviewInterface"
    }

    fun focusLoginId()

    fun postMessage(message: String)
}
