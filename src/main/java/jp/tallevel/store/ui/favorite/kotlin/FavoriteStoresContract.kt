package jp.tallevel.store.ui.favorite.kotlin

import android.content.Context
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.FavoriteStore
import jp.tallevel.store.domain.model.FavoriteStoreViewModel

/**
 * Contract between the favourite stores list and its presenter.
 */
object FavoriteStoresContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /**
         * Edit mode: rows toggle their selection instead of opening the store.
         */
        var editable: Boolean
        val selectedFavoriteStores: List<FavoriteStore>

        fun isLoaded(): Boolean
        fun getContext(): Context?

        fun setupViews()
        fun onDidLoad(favoriteStores: List<FavoriteStore>)
        fun onDidUpdate(favoriteStores: List<FavoriteStore>)
        fun setRefreshing(refreshing: Boolean)
        fun restore()
        fun reset()
        fun toggle(favoriteStore: FavoriteStoreViewModel, position: Int)
        fun moveToDetailStore(storeId: Long)
        fun showCheckbox()
        fun hideCheckbox()
        fun sendEditModeEvent()
        fun sendDeleteFavoriteStoresEvent(stores: List<Long>)
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onStart(isRestoring: Boolean)
        fun onRefresh()
        fun onDataClick(favoriteStore: FavoriteStoreViewModel, position: Int)
        fun onHeaderMenuClick()
    }
}
