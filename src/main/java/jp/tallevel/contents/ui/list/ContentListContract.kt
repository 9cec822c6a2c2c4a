/*
 * Declares the news list tab. The Presenter reacts to view creation, start, scrolling to the end,
 * refresh and taps, and receives paged API results. The View shows the first page with banners,
 * appends later pages, sets the refreshing state and opens banners or details.
 */
package jp.tallevel.contents.ui.list

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.News

/**
 * ニュース一覧(タブ1つ分)のViewとPresenter
 */
object ContentListContract {
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /** 一覧の設定(読み込み元・区分) */
        val newsPageSetting: NewsPageSetting

        fun setupViews()

        /**
         * 最初のページ(バナー付き)
         */
        fun onDidLoad(newsList: List<News>, banners: List<Banner>)

        /**
         * 続きのページ
         */
        fun onDidLoad(newsList: List<News>)
        fun setRefreshing(refreshing: Boolean)
        fun reset()
        fun openBanner(banner: Banner)
        fun moveToDetail(news: News)
    }

    /**
     * Paged API results arrive here through ApiPagingReceiver.
     */
    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onStart()

        /**
         * 末尾まで表示された(スクロールのたびに呼ばれる)
         */
        fun onLoadMore()
        fun onRefresh()
        fun onClickBanner(banner: Banner)
        fun onClickNews(news: News)
    }
}
