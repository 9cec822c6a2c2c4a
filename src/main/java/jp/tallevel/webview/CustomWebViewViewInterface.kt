package jp.tallevel.webview

/**
 * 独自のWebView画面(BaseWebViewFragment等)が実装する履歴操作
 */
interface CustomWebViewViewInterface : MGReWebViewViewInterface
