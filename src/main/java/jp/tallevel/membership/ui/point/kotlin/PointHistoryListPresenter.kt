/*
 * Loads point history page by page from PointHistoryApi and hands each page to the view. onStart,
 * onLoadMore and onRefresh all end in loadList, which stops when hasNext is false or a request is
 * already in flight. The observer receives this presenter, which holds the loading and paging
 * state. The request runs on an io thread and its results are delivered on the main thread.
 */
package jp.tallevel.membership.ui.point.kotlin

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.PointHistoryApi
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.PointHistoryList

class PointHistoryListPresenter(override val view: PointHistoryListContract.View) :
    PointHistoryListContract.Presenter {
    override var loading: Boolean = false
    override val apiErrorReceiver: ApiErrorReceiver = view
    override var paging: ApiResponsePaging? = null
    private val service: PointHistoryApi =
        ApiServiceFactory.createServiceFor(PointHistoryApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // Skips the fetch once data exists, so returning to the screen does not reload.
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onLoadMore() {
        // Drops the repeated triggers the scroll listener sends while a page is loading.
        if (loading) return
        loadList()
    }

    override fun onRefresh() {
        if (loading) return
        // Clearing paging and the list before loadList makes the next response act as a fresh
        // first load.
        paging = null
        view.reset()
        loadList()
    }

    fun loadList() {
        // Retries come through here too, so they are checked the same way.
        if (!hasNext || loading) return
        service.getList(pagingParameters)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                ApiResponsePagingContentObserver<PointHistoryList, ApiPagingResponse<PointHistoryList>>(
                    this
                ) {
                // A retry simply calls loadList again, which rechecks its guards.
                override fun onRetryAction(): RetryAction = RetryAction { loadList() }

                override fun onRequestComplete() {
                    // Hides the pull-to-refresh spinner once the request has finished.
                    view.setRefreshing(false)
                }

                override fun onRequestSuccess(content: PointHistoryList) {
                    // Only the first page passes the point summary along with the rows.
                    if (isFirst) {
                        view.onDidLoad(content.pointHistoryList, content.point)
                    } else {
                        view.onDidLoad(content.pointHistoryList)
                    }
                }
            })
    }
}
