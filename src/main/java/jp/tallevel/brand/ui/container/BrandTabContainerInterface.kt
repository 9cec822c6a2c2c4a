/*
 * Receives each brand page's back-stack and loading-progress reports, tagged with its hash code.
 */
package jp.tallevel.brand.ui.container

/**
 * ブランドタブのコンテナ。ページ（[hashCode] で区別）からの通知を受ける
 */
interface BrandTabContainerInterface {
    fun onPageStackChanged(canGoBack: Boolean, hashCode: Int)

    fun onChangeIndicatorProgress(newProgress: Int, hashCode: Int)
}
