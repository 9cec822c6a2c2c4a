/*
 * Declares the item category list's view and presenter interfaces. The presenter takes lifecycle
 * and user events: view created, start, refresh, return to foreground, and category or banner
 * taps. It also answers the view's questions about list type, picture-card style, the search bar
 * and the service locator. The view receives loaded banners and categories, refresh state and
 * reset, and it navigates to banners, web pages, search results and child lists. It also holds a
 * mutable isLoaded flag.
 */
package jp.tallevel.item.ui.category

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.TopCategoryLayoutSetting.CategoryPictureCardStyle
import jp.tallevel.servicelocator.ItemServiceLocator

/**
 * Contract between the item category list (the item tab) and its presenter.
 */
object ItemCategoryListContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        var isLoaded: Boolean

        fun setupViews()
        fun onDidLoad(banners: List<Banner>, itemCategoryList: List<ItemCategory>)
        fun setRefreshing(refreshing: Boolean)
        fun reset()
        fun openBanner(banner: Banner)
        fun openWebView(category: ItemCategory)
        fun moveToSearchResults(category: ItemCategory)
        fun moveToChildCategoryList(category: ItemCategory)
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun getListType(): ItemCategoryListPresenter.ItemCategoryDisplayType
        fun getPictureCardStyle(): CategoryPictureCardStyle
        fun isShowSearchView(): Boolean
        fun getItemServiceLocator(): ItemServiceLocator

        fun onViewCreated()
        fun onStart()
        fun onRefresh()
        fun onReturnToForeground()
        fun onDataClick(data: ItemCategory)
        fun onClickBanner(banner: Banner)
    }
}
