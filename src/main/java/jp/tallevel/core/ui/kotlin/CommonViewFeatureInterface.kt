package jp.tallevel.core.ui.kotlin

/**
 * 画面に共通の機能
 */
interface CommonViewFeatureInterface {
    /**
     * 処理中の表示を切り替える
     */
    fun showProgress(show: Boolean)
}
