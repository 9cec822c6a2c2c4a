/*
 * Drives the store search list: it loads result pages from StoreApi with the fragment's search
 * options and filter conditions, and pushes them to the view. onStart loads only when nothing has
 * been loaded yet, onLoadMore fetches the next page, and onRefresh clears the paging state before
 * loading again. load is the single method that sends requests, and it is skipped when no further
 * page exists or a request is running.
 */
package jp.tallevel.store.ui.search.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.SearchStoreList
import jp.tallevel.datamodel.StoreLocationWithoutDistance

class StoreSearchPresenter(override val view: StoreSearchContract.View, private val service: StoreApi = ApiServiceFactory.createServiceFor(StoreApi::class.java), private val schedulers: SchedulerProviderInterface = SchedulerProvider) : StoreSearchContract.Presenter {

    override var loading: Boolean = false
    override var paging: ApiResponsePaging? = null
    /**
     * The view must also implement ApiErrorReceiver, or this cast throws ClassCastException when
     * the presenter is built.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        if (!isLoaded) {
            load()
        }
    }

    override fun onLoadMore() {
        load()
    }

    override fun onRefresh() {
        // Returning here keeps the paging state of an in-flight request from being cleared
        // mid-load.
        if (loading) {
            return
        }
        paging = null
        load()
    }

    override fun onClick(storeLocation: StoreLocationWithoutDistance) {
        view.moveToStoreDetail(storeLocation)
    }

    internal fun load() {
        if (!hasNext || loading) {
            return
        }

        // The request runs on the io scheduler, and its callbacks come back on the main thread.
        service.search(view.searchOptions.query, view.searchOptions.prefecture?.code, pagingParameters, view.storeConditionsViewModel.brandIdString, view.storeConditionsViewModel.storeLabelIdString)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponsePagingContentObserver<SearchStoreList, ApiPagingResponse<SearchStoreList>>(this) {

                    // A retry calls load again, so the same guards apply.
                    override fun onRetryAction() = RetryAction { load() }

                    override fun onRequestComplete() {
                        view.setRefreshing(false)
                    }

                    override fun onRequestSuccess(content: SearchStoreList) {
                        // On a first page the list is cleared before appending, so a refresh
                        // replaces the old rows instead of adding to them.
                        if (isFirst) {
                            view.reset()
                        }

                        view.onDidLoad(content.stores)
                    }
                })
    }
}
