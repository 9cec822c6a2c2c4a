/*
 * Declares the two halves of the item detail screen. The presenter gets lifecycle, refresh and tap
 * events plus single-object API results, and answers by calling the view's display and navigation
 * methods. The view also receives API errors and holds the item whose detail is loaded.
 */
package jp.tallevel.item.ui.itemdetail

import android.net.Uri
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemDetail

/**
 * Contract between the item detail screen and its presenter.
 */
object ItemDetailContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /**
         * The item the screen was opened with; its id is what the detail is loaded by.
         */
        var item: Item

        fun setupViews()
        fun onDidLoad(itemDetail: ItemDetail)
        fun setRefreshing(refreshing: Boolean)
        fun showOldPrice(oldPrice: String)
        fun hideOldPrice()
        fun showPrice(price: String, isSale: Boolean)
        /**
         * This is a query, not a command: it lets the presenter read the description's current
         * layout state from the view.
         */
        fun isDescriptionEllipsized(): Boolean
        fun showReadAllButton()
        fun hideReadAllButton()
        fun showDescriptionAll()
        fun showImage(pos: Int)
        fun moveToOnlineStore(uri: Uri)
        /**
         * Gets the whole detail and the index of the image to open first.
         */
        fun moveToPhotoView(itemDetail: ItemDetail, initialPos: Int)
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onStart()
        fun onRefresh()
        fun onViewDataLoaded()
        fun onClickReadAll()
        fun onClickStore()
        fun onClickImage(pos: Int)
    }
}
