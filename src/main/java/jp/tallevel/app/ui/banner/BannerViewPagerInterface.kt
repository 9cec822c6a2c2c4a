package jp.tallevel.app.ui.banner

/**
 * バナーのアダプターからページャーへの要求
 */
interface BannerViewPagerInterface {
    /**
     * 次のページへ進める
     */
    fun requestPageNext()
}
