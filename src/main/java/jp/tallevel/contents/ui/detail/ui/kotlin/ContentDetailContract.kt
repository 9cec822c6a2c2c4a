/*
 * Declares how the news detail screen is split. The Presenter is started with an optional news id
 * and handles taps on the poster, the detail link and related items. The View holds the news,
 * shows it natively or in a WebView, navigates and sends analytics events.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.net.Uri

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.datamodel.News

/**
 * ニュース詳細のViewとPresenter
 */
object ContentDetailContract {
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /** 表示するニュース(読み込み前はnull) */
        var news: News?

        /** ネイティブの詳細を表示する */
        fun setupViews()

        /** ブログのページをWebViewで表示する */
        fun setupWebView()

        /**
         * @param position 最初に表示する画像の位置
         */
        fun moveToMediaViewer(position: Int?)
        fun moveToItemDetail(item: ItemSummary)
        fun openWebSiteUri(uri: Uri)
        fun openUrlSchemeUri(uri: Uri)
        fun sendEaEvent(event: Event)
    }

    /**
     * Also receives a single API result through ApiSingleReceiver.
     */
    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        /**
         * @param newsId 表示するニュースを読み込む場合のID
         */
        fun onStart(newsId: Long?)
        fun onClickPoster(position: Int?)
        fun onClickDetail(url: Uri)
        fun onClickRelatedItem(item: ItemSummary)
        /**
         * Builds the analytics screen view for the given news.
         */
        fun getScreenView(news: News): ScreenView
    }
}
