/*
 * Drives the item search results screen. Lifecycle and user callbacks from the view all lead into
 * loadList, which fetches one page of items for the view's category on an IO thread and handles
 * the result on the main thread. The observer is given this presenter, and paging, loading and the
 * view's category are the state that the callbacks and each response share. On the first page the
 * view is reset and its title, total and empty state are refreshed before the items are handed
 * over.
 */
package jp.tallevel.item.ui.searchresults

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ItemApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.ItemList
import jp.tallevel.datamodel.ItemSummary

class ItemSearchResultsPresenter(override val view: ItemSearchResultsContract.View) :
    ItemSearchResultsContract.Presenter {

    /**
     * Set back to null by onRefresh before reloading. onRequestSuccess reads it with !!, so it
     * must be set by the time a first-page response arrives.
     */
    override var paging: ApiResponsePaging? = null
    /**
     * Checked by onLoadMore, onRefresh and loadList so that no second request starts while this is
     * true.
     */
    override var loading = false

    /**
     * The view itself receives API errors.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    private val service: ItemApi = ApiServiceFactory.createServiceFor(
        ItemApi::class.java
    )

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // Loads only when nothing is loaded yet, so coming back to the screen does not fetch
        // again.
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onLoadMore() {
        if (loading) {
            return
        }
        loadList()
    }

    override fun onRefresh() {
        if (loading) {
            return
        }
        paging = null
        loadList()
    }

    override fun onDataClick(data: ItemSummary) {
        view.moveToDetail(data)
    }

    private fun loadList() {
        // No request is made when there is no next page; the loading check is repeated here
        // because onStart and the retry action call loadList directly.
        if (hasNext) {
            if (loading) {
                return
            }
            service.getList(pagingParameters, view.category?.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResponsePagingContentObserver<ItemList, ApiPagingResponse<ItemList>>(this) {
                    override fun onRetryAction(): RetryAction {
                        // A retry runs loadList again, so hasNext and loading are checked anew.
                        return RetryAction { loadList() }
                    }

                    override fun onRequestComplete() {
                        view.setRefreshing(false)
                    }

                    override fun onRequestSuccess(content: ItemList) {
                        // FIXME アプリが商品ごとにカテゴリーを持っているのでこのような処理になっているが、
                        //      アプリの画面仕様的に違和感がある
                        if (isFirst) {
                            view.reset()
                            // For example, if view.category has id 5 and some item in this page
                            // carries category 5, that category replaces view.category and the
                            // title is shown again; if nothing matches, the category and title
                            // stay as they are.
                            view.category?.let { extractCategoryById(content, it.id) }
                                ?.run {
                                    view.category = this
                                    view.showPageTitle()
                                }
                            view.showTotalNumber(paging!!.total)
                            // A total of 0 shows the empty view.
                            if (paging!!.total > 0) {
                                view.hideEmptyView()
                            } else {
                                view.showEmptyView()
                            }
                        }
                        // Runs for every page, including the first one after reset.
                        view.onDidLoad(content.items)
                    }
                })
        }
    }

    /**
     * Scans the categories of all items in the page in order and converts the first one with a
     * matching id; an empty page or no match gives null.
     */
    private fun extractCategoryById(itemList: ItemList, categoryId: Long): ItemCategory? {
        itemList.items.map { it.categories }.flatten().firstOrNull { category ->
            categoryId == category.id
        }?.run {
            return ItemCategory.convert(this)
        } ?: return null
    }
}
