package jp.tallevel.store.ui.detail.kotlin

import android.content.Context
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.Store
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.staffstart.Staff

/**
 * Contract between the store detail screen and its presenter.
 */
object StoreDetailContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        val storeId: Long

        /**
         * Null while no store is shown.
         */
        fun isFavorited(): Boolean?

        fun getContext(): Context?

        fun setupViews()
        fun updateViews()
        fun showProgress(loading: Boolean)
        fun onDidLoad(store: Store)
        fun updateFavorite(storeFavorite: StoreFavorite)
        fun openMap()
        fun call()
        fun moveToNews(news: News)
        fun showLoginAlert()
        fun moveToPhotoView(initialPos: Int)
        fun moveToStaffDetail(staffId: Long, title: String)
        fun moveToStoreStaffList(storeId: String, title: String)
        fun moveToStaffCoordinateDetail(coordinateId: Long)
        fun moveToStoreStaffCoordinateList(storeId: String, title: String)
    }

    /**
     * The store load reports through the presenter itself; favourite toggles through
     * [favoriteApiReceiver].
     */
    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        var favoriteApiReceiver: ApiSingleReceiver

        fun onViewCreated()
        fun onStart(isLoaded: Boolean)
        fun onDestroy()
        fun onClickFavorite()
        fun onClickRoute()
        fun onClickPhone()
        fun onClickNews(news: News)
        fun onClickImage(position: Int)
        fun onTapStoreStaff(staff: Staff)
        fun onTapStaffReadMore(storeId: String, title: String)
        fun onTapStoreStaffCoordinate(coordinateId: Long)
        fun onTapStaffCoordinateReadMore(storeId: String, title: String)
    }
}
