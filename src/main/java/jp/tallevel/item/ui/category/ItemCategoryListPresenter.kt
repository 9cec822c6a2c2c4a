/*
 * Presenter for a category list screen: it reads the layout and picture card style from saved app
 * settings, falling back to defaults when none are set, fetches the category list from the item
 * API, and passes results and navigation choices to the view. The loading flag guards onStart,
 * onRefresh and loadList, so a new request is not sent while it is true. The view also serves as
 * the error receiver for the response observer, so it must implement ApiErrorReceiver.
 */
package jp.tallevel.item.ui.category

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ItemApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.ItemCategoryList
import jp.tallevel.datamodel.ItemSetting
import jp.tallevel.datamodel.TopCategoryLayoutSetting
import jp.tallevel.datamodel.TopCategoryLayoutSetting.CategoryPictureCardStyle
import jp.tallevel.datamodel.TopCategoryLayoutSetting.LayoutType
import jp.tallevel.servicelocator.ItemServiceLocator

class ItemCategoryListPresenter(private val viewRef: ItemCategoryListContract.View,
                                private val itemSetting: ItemSetting? = SharedPreferencesManager.getInstance().appConfigurations?.contentsSetting?.item,
                                private val resourceUtils: ResourceUtils = ResourceUtils,
                                private val service: ItemApi = ApiServiceFactory.createServiceFor(ItemApi::class.java),
                                private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : ItemCategoryListContract.Presenter {


    /**
     * The view must also implement ApiErrorReceiver, or constructing the presenter throws
     * ClassCastException.
     */
    private val errorReceiver = viewRef as ApiErrorReceiver

    private var loadingState = false

    override val view: ItemCategoryListContract.View
        get() = viewRef

    /**
     * Backed by loadingState, which starts false; while it is true, loadList and onRefresh return
     * without sending a request.
     */
    override var loading: Boolean
        get() = loadingState
        set(loading) {
            loadingState = loading
        }

    override val apiErrorReceiver: ApiErrorReceiver
        get() = errorReceiver

    /**
     * With no item setting or no layout, the default layout setting's type is used; the when
     * covers every LayoutType, so it needs no else branch.
     */
    override fun getListType(): ItemCategoryDisplayType = when ((itemSetting?.topCategorySetting?.layout
            ?: TopCategoryLayoutSetting.createDefaultSetting())
                    .layoutType) {
        LayoutType.GRID -> ItemCategoryDisplayType.GRID
        LayoutType.LIST -> ItemCategoryDisplayType.LIST
        LayoutType.PICTURE_CARD -> ItemCategoryDisplayType.PICTURE_CARD
    }

    override fun getPictureCardStyle(): CategoryPictureCardStyle {
        return itemSetting?.topCategorySetting?.layout?.pictureCardStyle
                ?: CategoryPictureCardStyle.createDefaultPictureCardStyle()
    }

    override fun isShowSearchView(): Boolean {
        return resourceUtils.getBoolean(R.bool.item_show_search_view)
    }

    override fun getItemServiceLocator(): ItemServiceLocator =
        MGReBaseApplication.getInstance().getItemLocator()


    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // Fetches only when the view has no data yet, so coming back to an already loaded screen
        // does not refetch.
        if (!loading && !view.isLoaded) loadList()
    }

    override fun onRefresh() {
        if (loading) return
        loadList()
    }

    override fun onDataClick(data: ItemCategory) {

        // The checks run in order: a category with a url opens the web view even if it has
        // children, a leaf with no url goes to search results, and any other category opens its
        // child list.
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

    /**
     * Unlike onStart, this ignores isLoaded, so loaded data is fetched again unless a load is in
     * progress.
     */
    override fun onReturnToForeground() {
        loadList()
    }

    fun loadList() {
        if (loading) return

        // The request runs on the io scheduler and results are observed on the main thread, so the
        // callbacks below can update the view.
        service
            .categoryList
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<ItemCategoryList, ApiResponse<ItemCategoryList>>(this) {
                override fun onRetryAction(): RetryAction {
                    // Retrying calls loadList again, so the same loading guard applies.
                    return RetryAction { this@ItemCategoryListPresenter.loadList() }
                }

                override fun onRequestComplete() {
                    viewRef.setRefreshing(false)
                }

                override fun onRequestSuccess(itemCategoryList: ItemCategoryList) {
                    // The view is reset before the new banners and categories are handed to it.
                    viewRef.reset()
                    viewRef.onDidLoad(itemCategoryList.banners, itemCategoryList.categories)
                }
            })
    }

    /**
     * Each display type carries a lineSize: GRID has 2, while LIST and PICTURE_CARD have 1.
     */
    enum class ItemCategoryDisplayType(val lineSize: Int) : DataModel {
        GRID(2),
        LIST(1),
        PICTURE_CARD(1);
    }
}
