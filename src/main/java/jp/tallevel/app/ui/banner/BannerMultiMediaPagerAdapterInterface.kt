/*
 * Events the banner pager and screen deliver to the banner adapter; BannerViewPager sends the
 * selection, scroll and destroy ones.
 */
package jp.tallevel.app.ui.banner

/**
 * バナーのページャーと画面からアダプターへ届く出来事
 */
interface BannerMultiMediaPagerAdapterInterface {
    /** バナーが表示対象になった */
    fun onActive()

    /** バナーが表示対象でなくなった */
    fun onInActive()

    fun onDestroy()

    /** ページが選ばれた(ページャーの位置) */
    fun onBannerSelected(position: Int)

    /** スクロールが止まった */
    fun onBannerFixed()

    /** スクロールが始まった */
    fun onBannerScrolled()

    fun release()
}
