package jp.tallevel.item.ui.childcategory

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

/**
 * Contract between a child category list and its presenter. The list comes from the parent
 * category, so nothing is loaded from the server here.
 */
object ItemChildCategoryListContract {

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()
        /**
         * banners is passed through from setListData unchanged, null included.
         */
        fun onDidLoad(itemCategoryList: List<ItemCategory>, banners: BannerList?)
        fun reset()
        fun openBanner(banner: Banner)
        fun openWebView(category: ItemCategory)
        fun moveToSearchResults(category: ItemCategory)
        fun moveToChildCategoryList(category: ItemCategory)
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()
        /**
         * Called with the parent's child categories; the view is reset before they are shown.
         */
        fun setListData(list: List<ItemCategory>, banners: BannerList?)
        fun onDataClick(data: ItemCategory)
        fun onClickBanner(banner: Banner)
    }
}
