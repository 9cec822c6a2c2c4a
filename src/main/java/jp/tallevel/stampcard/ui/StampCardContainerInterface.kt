package jp.tallevel.stampcard.ui

/**
 * ヘッダーの操作 (戻る・使い方) を受け取るスタンプカードの Fragment
 */
interface StampCardContainerInterface {
    fun onTapBackButton()
    fun onTapHowToUseLabel()
}
