/*
 * History operations for a screen. Every default returns false, so a screen without a WebView
 * reports no move and no possible move.
 */
package jp.tallevel.webview

/**
 * WebViewを表示する画面の履歴操作。
 * WebViewを持たない画面は既定の実装(何もしない)を使う。
 */
interface MGReWebViewViewInterface {
    /**
     * @return 戻れた場合はtrue
     */
    fun goBack(): Boolean = false

    /**
     * @return 進めた場合はtrue
     */
    fun goForward(): Boolean = false

    fun canGoBack(): Boolean = false

    fun canGoForward(): Boolean = false
}
