/*
 * Exposes a brand page's loading state and progress to its container.
 */
package jp.tallevel.brand.ui.page

/**
 * ブランドタブのページ。読み込みの進み具合をコンテナに見せる
 */
interface BrandPageInterface {
    /**
     * 0 to 100
     */
    val loadingProgress: Int
    val isLoading: Boolean
}
