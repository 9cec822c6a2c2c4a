/*
 * Drives the news detail screen: it takes a News already held by the view or fetches it by id,
 * then asks the view for the native layout or, for blog content with a url, the web view. Each tap
 * handler sends an analytics Event through the view before navigating. The companion builds the
 * ScreenView used both when the fragment's news is set and by sendScreenAtOnce, which reports it
 * straight to the GA manager.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.net.Uri
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.NewsApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ExternalContentType
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.extensions.isHttp

class ContentDetailPresenter(
    override val view: ContentDetailContract.View,
    private val service: NewsApi = ApiServiceFactory.createServiceFor(NewsApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils,
) : ContentDetailContract.Presenter {

    companion object {
        /**
         * The label is the title unless it is blank, else the first 50 characters of the
         * description, else null. Line breaks become spaces, and because a lone CR is matched
         * before CR LF, a CR LF pair becomes two spaces. A blank title with a 120-character
         * description gives a 50-character label.
         */
        fun createScreenView(news: News, resourceUtils: ResourceUtils = ResourceUtils): ScreenView {
            val contentLabel = when {
                !news.title.isNullOrBlank() -> news.title
                news.description != null -> news.description!!.take(50)
                else -> null
            }?.replace("(\\r|\\n|\\r\\n)".toRegex(), " ")
            return ScreenView(resourceUtils.getString(R.string.ea_content_detail), contentLabel, news.id.toString())
        }

        fun sendScreenAtOnce(news: News, gaManager: GAManagerInterface = MGReBaseApplication.getGAManager()) {
            gaManager.trackingPage(createScreenView(news), null)
        }
    }

    override val apiErrorReceiver: ContentDetailContract.View = view
    override var loading: Boolean = false

    /**
     * A News already on the view wins; the id is used to load only when news is null, and if both
     * are null nothing is set up.
     */
    override fun onStart(newsId: Long?) {
        view.news?.also { news ->
            setupViews(news)
        } ?: newsId?.also {
            load(it)
        }
    }

    override fun onClickPoster(position: Int?) {
        view.moveToMediaViewer(position)
    }

    override fun onClickDetail(url: Uri) {
        val event = Event(
            resourceUtils.getString(R.string.ea_content_news_detail_tap_category),
            resourceUtils.getString(R.string.ea_content_news_detail_tap_action),
            url.toString()
        )
        view.sendEaEvent(event)
        if (url.isHttp()) {
            view.openWebSiteUri(url)
        } else {
            view.openUrlSchemeUri(url)
        }
    }

    override fun onClickRelatedItem(item: ItemSummary) {
        val event = Event(
            resourceUtils.getString(R.string.ea_content_news_item_tap_category),
            resourceUtils.getString(R.string.ea_content_news_item_tap_action),
            item.name,
            item.id.toString()
        )
        view.sendEaEvent(event)

        val externalLinkUrl = item.externalLinkUrl
        // A null or empty external link opens the in-app item detail; any other value goes to
        // openWebSiteUri without the isHttp check that onClickDetail makes.
        if (externalLinkUrl.isNullOrEmpty()) {
            view.moveToItemDetail(item)
        } else {
            with(Uri.parse(externalLinkUrl.toString())) {
                view.openWebSiteUri(this)
            }
        }
    }

    override fun getScreenView(news: News): ScreenView {
        return createScreenView(news)
    }

    private fun load(newsId: Long) {
        // Skips the request while loading is true; the presenter itself is handed to the observer.
        if (loading) return
        service.get(newsId)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<News, ApiResponse<News>>(this) {
                // Retrying repeats the request for the same id.
                override fun onRetryAction(): RetryAction {
                    return RetryAction { load(newsId) }
                }

                override fun onRequestSuccess(news: News) {
                    // Setting view.news first lets the fragment's setter send the screen view, and
                    // it gives setupViews and setupWebView the news they read from the fragment.
                    view.news = news
                    setupViews(news)
                }
            })
    }

    private fun setupViews(news: News) {
        // A blog without a url falls back to the native layout, since setupWebView would return
        // without showing anything.
        if (news.externalContent?.externalContentType == ExternalContentType.BLOG && news.url != null) {
            view.setupWebView()
        } else {
            view.setupViews()
        }
    }
}
