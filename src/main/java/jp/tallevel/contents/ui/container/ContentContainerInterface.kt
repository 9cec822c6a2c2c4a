package jp.tallevel.contents.ui.container

/**
 * ニュースのタブを載せるコンテナ
 */
interface ContentContainerInterface {
    /**
     * タブ内のWebViewの履歴が変わった
     * @param canGoBack 戻れるかどうか
     * @param hashCode 知らせたページ(Fragment)のhashCode
     */
    fun onPageStackChanged(canGoBack: Boolean, hashCode: Int)
}
