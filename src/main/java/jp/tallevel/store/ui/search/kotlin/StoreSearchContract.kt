/*
 * Pairs the store search screen's View and Presenter interfaces. The view exposes its search
 * options and conditions and renders results. The presenter receives lifecycle, refresh, paging
 * and tap events.
 */
package jp.tallevel.store.ui.search.kotlin

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.domain.model.StoreConditionsViewModel
import jp.tallevel.store.domain.model.StoreSearchOptions

object StoreSearchContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        val storeConditionsViewModel: StoreConditionsViewModel
        val searchOptions: StoreSearchOptions

        fun setupViews()
        fun setRefreshing(refreshing: Boolean)
        /**
         * Receives a loaded batch of locations; reset is the separate call for clearing what is
         * shown.
         */
        fun onDidLoad(storeLocations: List<StoreLocationWithoutDistance>)
        fun reset()
        fun moveToStoreDetail(storeLocation: StoreLocationWithoutDistance)
    }

    /**
     * The presenter is also an ApiPagingReceiver, so paged API results reach it through that
     * interface as well as through these event calls.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {
        fun onStart()
        fun onViewCreated()
        fun onClick(storeLocation: StoreLocationWithoutDistance)
        fun onRefresh()
        fun onLoadMore()
    }
}
