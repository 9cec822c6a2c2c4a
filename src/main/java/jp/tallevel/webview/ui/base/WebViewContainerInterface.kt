package jp.tallevel.webview.ui.base

/**
 * WebViewのFragmentを載せる画面(Activity)が実装する
 */
interface WebViewContainerInterface {
    /**
     * 読み込みの進捗(0-100)を表示する
     */
    fun setIndicatorProgress(newProgress: Int)

    /**
     * ナビゲーション(ホームアイコン)を画面側で扱うかどうか
     */
    fun setNavigationControllable(controllable: Boolean) {}
}
