/*
 * Drives a paged information list screen. When the view is created it sets up the views and shows
 * progress. On start it loads only if nothing is loaded yet, and load-more and refresh requests
 * both go through loadList. loadList fetches a page on the io scheduler and delivers the result on
 * the main thread; its observer then either resets the view for the first page or appends later
 * pages. paging and loading hold the state shared across these calls.
 */
package jp.tallevel.information.ui.list.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.InformationList
import jp.tallevel.datamodel.ViewType
import jp.tallevel.information.ui.detail.kotlin.InformationDetailPresenter

class InformationListPresenter(override val view: InformationListContract.View,
                               private val service: InformationApi = ApiServiceFactory.createServiceFor(InformationApi::class.java),
                               private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : InformationListContract.Presenter {
    override var paging: ApiResponsePaging? = null
    override var loading: Boolean = false

    /**
     * The view must also implement ApiErrorReceiver; otherwise constructing the presenter throws
     * ClassCastException.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
        view.showProgress(true)
    }

    override fun onStart() {
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onLoadMore() {
        if (loading) return
        loadList()
    }

    override fun onRefresh() {
        if (loading) return
        // Clearing paging drops the page state kept from earlier responses before the list is
        // requested again.
        paging = null
        loadList()
    }

    override fun onDataClick(information: Information) {
        // NATIVE opens the detail screen directly. URL_SCHEME and WEBVIEW act only when url is
        // non-null, and they send the screen event before navigating. NONE does nothing.
        when (information.viewType) {
            ViewType.NATIVE -> view.moveToDetail(information)
            ViewType.URL_SCHEME -> information.url?.let { url ->
                sendScreenAtOnce(information)
                view.openUrlScheme(url)
            }
            ViewType.WEBVIEW -> information.url?.let { url ->
                sendScreenAtOnce(information)
                view.moveToWebView(url)
            }
            ViewType.NONE -> {
            }
        }
    }

    private fun loadList() {
        // Returns without a request when there is no next page or a load is already running, and
        // this check also guards retries.
        if (!hasNext || loading) return
        service.getList(pagingParameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponsePagingContentObserver<InformationList, ApiPagingResponse<InformationList>>(this) {
                    override fun onRetryAction(): RetryAction {
                        // A retry re-enters loadList, so the same hasNext and loading checks apply
                        // again.
                        return RetryAction { this@InformationListPresenter.loadList() }
                    }

                    override fun onRequestComplete() {
                        // Runs when the request completes and clears both the initial progress
                        // indicator and the refreshing indicator.
                        view.showProgress(false)
                        view.setRefreshing(false)
                    }

                    override fun onRequestSuccess(content: InformationList) {
                        // For the first page the view is cleared and also given lastUpdatedAt;
                        // later pages are appended without it.
                        if (isFirst) {
                            view.reset()
                            view.onDidLoad(content.information, content.lastUpdatedAt)
                        } else {
                            view.onDidLoad(content.information)
                        }
                    }
                })
    }

    private fun sendScreenAtOnce(information: Information) {
        InformationDetailPresenter.sendScreenAtOnce(information)
    }
}
