package jp.tallevel.item.ui.searchresults

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.ItemSummary

/**
 * Contract between the items of a category (paged) and its presenter.
 */
object ItemSearchResultsContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /**
         * The category searched; the first page replaces it with the full category found on an
         * item.
         */
        var category: ItemCategory?

        fun setupViews()
        fun showPageTitle()
        fun showTotalNumber(totalNumber: Int)
        /**
         * Results arrive one page at a time through this call.
         */
        fun onDidLoad(itemList: List<ItemSummary>)
        fun setRefreshing(refreshing: Boolean)
        fun showEmptyView()
        fun hideEmptyView()
        /**
         * Drops what the list shows, so that the next first page starts from an empty list.
         */
        fun reset()
        fun moveToDetail(item: ItemSummary)
    }

    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onStart()
        /**
         * The scroll listener calls this on every downward scroll near the end, so it can arrive
         * many times for one page.
         */
        fun onLoadMore()
        fun onRefresh()
        fun onDataClick(data: ItemSummary)
    }
}
