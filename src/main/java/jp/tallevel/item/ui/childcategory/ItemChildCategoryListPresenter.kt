package jp.tallevel.item.ui.childcategory

import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

class ItemChildCategoryListPresenter(
    override val view: ItemChildCategoryListContract.View
) : ItemChildCategoryListContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun setListData(list: List<ItemCategory>, banners: BannerList?) {
        // reset always comes before onDidLoad, so each call starts from a cleared view.
        view.reset()
        view.onDidLoad(list, banners)
    }

    /**
     * As on the top category list: a URL opens the web view, a category without children its
     * items, and one with children the next child list.
     */
    override fun onDataClick(data: ItemCategory) {
        // A URL takes priority even when the category has children.
        if (data.url != null) {
            view.openWebView(data)
        } else if (data.childCategories.isEmpty()) {
            view.moveToSearchResults(data)
        } else {
            view.moveToChildCategoryList(data)
        }
    }

    override fun onClickBanner(banner: Banner) {
        view.openBanner(banner)
    }
}
