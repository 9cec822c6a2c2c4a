package jp.tallevel.stampcard.ui

/**
 * スタンプカード画面のヘッダー (使い方ラベル) を持つ Activity
 */
interface StampCardHeaderInterface {
    fun showHowToLabel()
    fun hideHowToLabel()
}
