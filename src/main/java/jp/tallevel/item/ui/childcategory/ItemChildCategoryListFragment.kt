/*
 * Shows a category's child categories in a list, with an optional banner header, and sends taps to
 * a presenter that calls back to open a URL, search results or a deeper category screen.
 * newInstance puts the category, its children and the banners into the arguments, and lazy
 * properties read them back. setupViews builds the adapter and gives the children and banners to
 * the presenter, which returns them through onDidLoad to be appended. Banner and web-view opens
 * send analytics events only when the needed data is present.
 */
package jp.tallevel.item.ui.childcategory

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentItemChildCategoryBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.item.ui.searchresults.ItemSearchResultsActivity

class ItemChildCategoryListFragment
    : FragmentBase<ItemChildCategoryListContract.View, ItemChildCategoryListContract.Presenter, FragmentItemChildCategoryBinding>(), ItemChildCategoryListContract.View, ItemChildCategoryListAdapter.OnClickListener {

    companion object {
        private const val BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY"
        private const val BUNDLE_KEY_LIST = "BUNDLE_KEY_LIST"
        private const val BUNDLE_KEY_BANNERS = "BUNDLE_KEY_BANNERS"

        /**
         * Everything goes into the arguments Bundle so it survives re-creation; banners may be
         * null, and the banners property then reads back null.
         */
        fun newInstance(category: ItemCategory, list: ArrayList<ItemCategory>, banners: BannerList? = null): ItemChildCategoryListFragment = ItemChildCategoryListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_CATEGORY, category)
                putParcelableArrayList(BUNDLE_KEY_LIST, list)
                putParcelable(BUNDLE_KEY_BANNERS, banners)
            }
        }
    }

    override val viewResourceId: Int = R.layout.fragment_item_child_category

    // Throws IllegalStateException on first access when the fragment was built without these
    // arguments, and onCreate reads it at once.
    val category: ItemCategory by lazy {
        arguments?.getParcelable<ItemCategory>(BUNDLE_KEY_CATEGORY) ?: throw IllegalStateException("bundle and category must be set")
    }

    val children: List<ItemCategory> by lazy {
        arguments?.getParcelableArrayList<ItemCategory>(BUNDLE_KEY_LIST) ?: throw IllegalStateException("bundle and child category list must be set")
    }

    private val banners: BannerList? by lazy {
        arguments?.getParcelable(BUNDLE_KEY_BANNERS)
    }

    // Does nothing when the adapter is unset or is not an ItemChildCategoryListAdapter.
    fun release() {
        val adapter = binding.recyclerView.adapter
        (adapter as? ItemChildCategoryListAdapter)?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setScreen(ScreenView(
            ResourceUtils.getString(jp.tallevel.core.R.string.ea_item_child_category),
            category.name,
            category.code
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun createPresenter(): ItemChildCategoryListContract.Presenter = ItemChildCategoryListPresenter(this)

    override fun setupViews() {
        // When isViewRestored is true, setup is skipped, so the existing adapter is not replaced
        // and the presenter is not given the list again.
        if (isViewRestored) {
            return
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ItemChildCategoryListFragment.context)
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            adapter = ItemChildCategoryListAdapter(this@ItemChildCategoryListFragment.context ?: requireContext(), this@ItemChildCategoryListFragment)
        }
        // The presenter answers through onDidLoad, which casts and appends to the adapter, so the
        // adapter must be set before this call.
        presenter.setListData(children, banners)
    }

    // Unchecked cast that depends on setupViews having installed the adapter first.
    override fun onDidLoad(itemCategoryList: List<ItemCategory>, banners: BannerList?) {
        (binding.recyclerView.adapter as ItemChildCategoryListAdapter).append(banners, itemCategoryList)
    }

    override fun onDataClick(data: ItemCategory, position: Int) {
        presenter.onDataClick(data)
    }

    override fun onHeaderClick(data: BannerList) {
        // Only the first banner of the header is opened; an empty banner list is ignored.
        val banner = data.banners.firstOrNull() ?: return
        presenter.onClickBanner(banner)
    }

    override fun reset() {
        (binding.recyclerView.adapter as ItemChildCategoryListAdapter).reset()
    }

    override fun openBanner(banner: Banner) {
        val url = banner.url ?: return
        // The event is built only when the banner has an id; without one, the banner still opens
        // but nothing is sent.
        val event = banner.id?.let { bannerId ->
            Event(category = ResourceUtils.getString(R.string.ea_content_news_banner_category),
                action = ResourceUtils.getString(R.string.ea_content_news_banner_tap_action),
                label = url.toString(),
                labelDetail = bannerId.toString())
        }
        // Only WEBVIEW and URL_SCHEME banners open anything; any other view type is ignored, and
        // no event is sent for it.
        when (banner.viewType) {
            Banner.ViewType.WEBVIEW -> {
                if (event != null) sendEvent(event)
                openWebSite(url)
            }
            Banner.ViewType.URL_SCHEME -> {
                if (event != null) sendEvent(event)
                openUrlScheme(url)
            }
            else -> { }
        }
    }

    override fun openWebView(category: ItemCategory) {
        val url = category.url ?: return

        // HTTP URLs are logged and opened as a web site; any other URL goes to openUrlScheme with
        // no event.
        if (url.isHttp()) {
            sendOpenWebViewEvent(category)
            openWebSite(url)
        } else {
            openUrlScheme(url)
        }
    }

    override fun moveToSearchResults(category: ItemCategory) {
        startActivity(ItemSearchResultsActivity.createIntent(category))
    }

    override fun moveToChildCategoryList(category: ItemCategory) {
        // The same banners are passed on, so the deeper category screen gets the same header data.
        startActivity(ItemChildCategoryListActivity.createIntent(category, ArrayList(category.childCategories), banners))
    }

    private fun sendOpenWebViewEvent(category: ItemCategory) {
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_item_child_category),
                action = ResourceUtils.getString(R.string.ea_item_open_webview_action),
                label = category.name,
                labelDetail = category.code
            )
        )
    }
}
