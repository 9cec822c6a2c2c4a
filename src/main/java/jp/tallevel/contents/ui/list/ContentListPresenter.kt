/*
 * Loads a paged news list for the view and relays lifecycle and click events back to it. load
 * picks an endpoint from the view's page setting, runs the request on the io scheduler and hands
 * results to the view on the main thread. The paging and loading fields are shared state.
 * onRefresh clears paging before loading, and onLoadMore and onRefresh do nothing while loading is
 * set.
 */
package jp.tallevel.contents.ui.list

import java.util.Locale
import jp.tallevel.annotations.OpenForTesting
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.NewsApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.NewsList

@OpenForTesting
class ContentListPresenter(override val view: ContentListContract.View,
                           private val schedulers: SchedulerProviderInterface = SchedulerProvider)
    : ContentListContract.Presenter {

    override var paging: ApiResponsePaging? = null
    /**
     * The view must also implement ApiErrorReceiver, or this cast throws ClassCastException when
     * the presenter is constructed.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    private val service: NewsApi = ApiServiceFactory.createServiceFor(NewsApi::class.java)
    override var loading = false

    override fun onViewCreated() {
        view.run {
            setupViews()
        }
    }


    override fun onStart() {
        // Loads only if nothing has been loaded yet, so returning to the screen does not fetch
        // again.
        if (!isLoaded) load()
    }

    override fun onLoadMore() {
        if (loading) return
        load()
    }

    override fun onRefresh() {
        if (loading) return
        // Dropping the stored paging state before load lets the next request start over instead of
        // continuing from the last page.
        paging = null
        load()
    }

    override fun onClickBanner(banner: Banner) {
        view.run {
            openBanner(banner)
        }
    }

    override fun onClickNews(news: News) {
        view.run {
            moveToDetail(news)
        }
    }

    fun load() {
        if (!hasNext || loading) return
        // Locale.ROOT keeps the lowercase form the same on every device, for example "TOP" becomes
        // "top" even under a Turkish locale.
        val segment = view.newsPageSetting.segment.toString().toLowerCase(Locale.ROOT)
        val data = view.newsPageSetting.dataSource

        // Tab requests need both the segment and the id, while Cassette requests use only the id;
        // any other data source type throws.
        val newsSource = when (data) {
            is NewsPageSetting.DataSource.Tab -> service.getList(segment, data.id, pagingParameters)
            is NewsPageSetting.DataSource.Cassette -> service.getCassetteList(data.id, pagingParameters)
            else -> throw IllegalArgumentException("DataSource is not supported.")
        }

        // subscribeOn moves the request off the main thread, and observeOn delivers the results on
        // the main thread so the view can be updated.
        newsSource.observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponsePagingContentObserver<NewsList, ApiPagingResponse<NewsList>>(this) {
                    // Retry calls load again, which re-checks hasNext and loading before it sends
                    // a request.
                    override fun onRetryAction(): RetryAction? = RetryAction { this@ContentListPresenter.load() }

                    override fun onRequestComplete() {
                        // Stops the refresh indicator once the request has completed.
                        view.run { setRefreshing(false) }
                    }

                    override fun onRequestSuccess(content: NewsList) {
                        // The first page calls reset and then loads news together with banners;
                        // later pages append news only.
                        if (isFirst) {
                            view.run {
                                reset()
                                onDidLoad(content.news, content.banners)
                            }
                        } else {
                            view.run {
                                onDidLoad(content.news)
                            }
                        }
                    }
                })
    }
}
