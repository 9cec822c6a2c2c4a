/*
 * Passes LoopViewPager page events to the adapter when it implements the banner adapter interface,
 * and lets that adapter advance the pager through requestPageNext.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.util.AttributeSet

import jp.tallevel.core.toolkit.view.LoopViewPager

/**
 * バナー用のLoopViewPager。
 * ページの選択・スクロールをBannerMultiMediaPagerAdapterInterfaceのアダプターへ知らせ、アダプターの要求で次のページへ進む。
 */
class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LoopViewPager(context, attrs), BannerViewPagerInterface {

    /**
     * Looked up on each event, so an adapter set later is picked up; other adapter types get no
     * events.
     */
    private val bannerAdapter: BannerMultiMediaPagerAdapterInterface?
        get() = adapter as? BannerMultiMediaPagerAdapterInterface

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                bannerAdapter?.onBannerSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Idle maps to onBannerFixed and dragging to onBannerScrolled; the settling
                    // state sends nothing.
                    SCROLL_STATE_IDLE -> bannerAdapter?.onBannerFixed()
                    SCROLL_STATE_DRAGGING -> bannerAdapter?.onBannerScrolled()
                }
            }
        })
    }

    override fun requestPageNext() {
        toNextPage()
    }

    override fun onDetachedFromWindow() {
        bannerAdapter?.onDestroy()
        super.onDetachedFromWindow()
    }
}
