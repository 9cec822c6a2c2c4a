/*
 * Shows item categories in one of three layouts (list, grid or picture cards) and hands user
 * actions to the presenter, which loads the data and calls back into this view. Setup picks the
 * layout manager, adapter and decorations from the presenter's display type. Results come back
 * through onDidLoad and setRefreshing, and navigation comes back through the open and move
 * methods. Events from RxEventBus either rebuild the list at once or set flags that onResume acts
 * on. The search view sends typed queries and scanned barcodes to the presenter's service locator.
 */
package jp.tallevel.item.ui.category

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.app.event.InvokeItemBarcodeScanActivityEvent
import jp.tallevel.app.event.ItemSettingChangeEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentItemCategoryBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.Banner.ViewType.URL_SCHEME
import jp.tallevel.datamodel.Banner.ViewType.WEBVIEW
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.item.ui.category.ItemCategoryListPresenter.ItemCategoryDisplayType.GRID
import jp.tallevel.item.ui.category.ItemCategoryListPresenter.ItemCategoryDisplayType.LIST
import jp.tallevel.item.ui.category.ItemCategoryListPresenter.ItemCategoryDisplayType.PICTURE_CARD
import jp.tallevel.item.ui.childcategory.ItemChildCategoryListActivity
import jp.tallevel.item.ui.searchresults.ItemGridDecoration
import jp.tallevel.item.ui.searchresults.ItemSearchResultsActivity

/**
 * Acts as the contract's view and as the click listener for all three adapters, so each adapter
 * reports taps straight to this fragment.
 */
class ItemCategoryListFragment : FragmentBase<ItemCategoryListContract.View,
    ItemCategoryListContract.Presenter, FragmentItemCategoryBinding>(),
    ItemCategoryListContract.View,
    ItemCategoryGridListAdapter.OnClickListener,
    ItemCategoryListAdapter.OnClickListener,
    ItemCategoryPictureCardAdapter.OnClickListener {

    /**
     * Set to true only at the end of onDidLoad and never cleared here, so it stays true after a
     * later reset or recreation.
     */
    override var isLoaded: Boolean = false

    override fun createPresenter(): ItemCategoryListContract.Presenter {
        // The presenter gets this fragment as its view, and the base class holds it as
        // `presenter`.
        return ItemCategoryListPresenter(this)
    }

    override val viewResourceId: Int = R.layout.fragment_item_category

    init {
        // The analytics screen is set at construction, before any lifecycle callback runs.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_item_index)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
        // A restored view keeps its state, so the spinner and the event subscriptions are only set
        // up for a fresh view.
        if (!isViewRestored) {
            binding.progress.visibility = View.VISIBLE
            subscribeEvent()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Recreation takes priority, so if both flags are set, isReturnedToForeground stays true
        // and onReturnToForeground waits for a later resume.
        when {
            shouldRecreateViews -> {
                recreateViews()
                shouldRecreateViews = false
            }
            isReturnedToForeground -> {
                isReturnedToForeground = false
                presenter.onReturnToForeground()
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        // The subscriptions made in subscribeEvent last until the fragment is destroyed, not just
        // until its view is, so they are disposed here.
        disposable.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is handed to the search view with no filtering on requestCode.
        binding.itemSearchView.onActivityResult(requestCode, resultCode, data)
    }

    override fun setupViews() {
        // With a restored view the existing adapter, layout manager and listeners are kept as they
        // are.
        setupViews(isViewRestored)
    }

    /**
     * `skip` is true only for a restored view; recreateViews passes false to force a full rebuild
     * after a setting change.
     */
    private fun setupViews(skip: Boolean) {

        if (skip) {
            return
        }

        with(binding.recyclerView) {
            // All decorations are cleared first, so a rebuild or a switch of display type never
            // stacks a second grid decoration.
            removeItemDecoration(this)

            // The display type decides the layout manager and the adapter; only GRID adds a
            // decoration.
            when (presenter.getListType()) {
                LIST -> {
                    layoutManager = LinearLayoutManager(this@ItemCategoryListFragment.context)
                    isNestedScrollingEnabled = true
                    setHasFixedSize(true)
                    adapter = ItemCategoryListAdapter(this@ItemCategoryListFragment.context ?: requireContext(), this@ItemCategoryListFragment)
                    // Bottom padding with clipToPadding off lets the last row scroll clear of the
                    // bottom margin.
                    setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.default_bottom_margin))
                    setClipToPadding(false)
                }
                GRID -> {
                    val lineSize = presenter.getListType().lineSize
                    layoutManager = GridLayoutManager(this@ItemCategoryListFragment.context, lineSize).apply {
                        // The header and the empty state take a full row
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // The adapter is read on each call, so the lookup follows
                                // whichever adapter is set; any other adapter gets a full row.
                                val adapter = binding.recyclerView.adapter as? ItemCategoryGridListAdapter ?: return lineSize
                                return when {
                                    adapter.state == DataModelListAdapter.LoadingState.EMPTY -> lineSize
                                    // With lineSize 2 and a banner header, position 0 spans 2
                                    // columns and every category after it spans 1; in the EMPTY
                                    // state every position spans the full row.
                                    adapter.headerData != null && position == 0 -> lineSize
                                    else -> 1
                                }
                            }
                        }
                    }
                    // Each cell is half the screen width
                    adapter = ItemCategoryGridListAdapter(
                        Point(0, 0).apply {
                            // API 30 and later read the current window bounds; older versions fill
                            // the Point from the default display. For a 1080-pixel width each cell
                            // gets 540.
                            if (android.os.Build.VERSION.SDK_INT >= 30) {
                                this.x = requireActivity().windowManager.currentWindowMetrics.bounds.width()
                                this.y = requireActivity().windowManager.currentWindowMetrics.bounds.height()
                            } else {
                                requireActivity().windowManager.defaultDisplay.getSize(this)
                            }
                        }.x / 2, this@ItemCategoryListFragment.context ?: requireContext(), this@ItemCategoryListFragment
                    )
                    // The decoration is also kept in itemGridDecoration so onDidLoad can tell it
                    // whether a banner header is present.
                    ItemGridDecoration(
                        this@ItemCategoryListFragment.resources.getDimensionPixelSize(R.dimen.default_margin),
                        GRID.lineSize
                    )
                        .also {
                            addItemDecoration(it)
                            itemGridDecoration = it
                        }
                }
                PICTURE_CARD -> {
                    // Picture cards take their style from the presenter and get no decoration.
                    val pictureCardStyle = presenter.getPictureCardStyle()
                    adapter = ItemCategoryPictureCardAdapter(this@ItemCategoryListFragment.context ?: requireContext(), this@ItemCategoryListFragment, pictureCardStyle)
                    layoutManager = LinearLayoutManager(this@ItemCategoryListFragment.context)
                    isNestedScrollingEnabled = true
                    setHasFixedSize(true)
                }
            }

            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }

        with(binding.swipeRefreshLayout) {
            setOnRefreshListener {
                // A pull only asks the presenter to reload; the spinner is stopped later through
                // setRefreshing.
                presenter.onRefresh()
            }
        }

        with(binding.itemSearchView) {

            visibility = if (presenter.isShowSearchView()) View.VISIBLE else View.GONE

            // The locator may be null, and then a null scan type list is passed.
            setScanTypes(presenter.getItemServiceLocator()?.getScanBarcodeType())
            setTextListener(object : ItemSearchView.OnTextListener {
                override fun onTextSubmitted(queryString: String?): Boolean {
                    // A callback can arrive after the fragment is detached, and requireContext
                    // would throw then, so the input is consumed and ignored.
                    if (!isAdded) return true
                    sendEvent(
                        Event(
                            ResourceUtils.getString(R.string.ea_item_index),
                            ResourceUtils.getString(R.string.ea_item_query_action),
                            queryString
                        )
                    )
                    // Focus is cleared and the keyboard hidden only when the locator returns true;
                    // a null locator or a false result leaves the search field as it is.
                    presenter.getItemServiceLocator()?.onQuerySubmitted(requireContext(), queryString)
                        .also {
                            if (it == true) {
                                clearFocus()
                                hideKeyboard(binding.root)
                            }
                        }
                    return true
                }

                override fun onBarcodeSubmitted(barcodeString: String?): Boolean {
                    if (!isAdded) return true
                    sendEvent(
                        Event(
                            ResourceUtils.getString(R.string.ea_item_index),
                            ResourceUtils.getString(R.string.ea_item_barcode_scan_action),
                            null,
                            barcodeString
                        )
                    )
                    // The raw barcode string is first mapped by the locator, and the mapped value
                    // goes to onBarcodeDetected.
                    val barcode = presenter.getItemServiceLocator()?.mapDetectedBarcode(barcodeString)
                    presenter.getItemServiceLocator()?.onBarcodeDetected(requireContext(), barcode)
                        .also {
                            if (it == true) {
                                clearFocus()
                                hideKeyboard(binding.root)
                            }
                        }
                    return true
                }
            })
        }

        // The list takes focus so the search field doesn't keep it after setup.
        binding.recyclerView.requestFocus()

        // Clears any recreation request that was still pending, since the views have just been
        // built.
        shouldRecreateViews = false

    }

    override fun onDidLoad(
        banners: List<Banner>,
        itemCategoryList: List<ItemCategory>
    ) {
        val adapter = binding.recyclerView.adapter
        // An empty banner list becomes null, so the adapters get no header data.
        val bannerList = if (banners.isNotEmpty()) {
            BannerList(banners)
        } else {
            null
        }
        // Any other adapter type is ignored, but isLoaded is still set.
        when (adapter) {
            is ItemCategoryListAdapter -> adapter.appendIfChanged(bannerList, itemCategoryList)
            is ItemCategoryPictureCardAdapter -> adapter.appendIfChanged(bannerList, itemCategoryList)
            is ItemCategoryGridListAdapter -> {
                adapter.appendIfChanged(bannerList, itemCategoryList)
                // The grid decoration is kept in step with whether a banner header was given to
                // the adapter.
                itemGridDecoration?.setHasBanner(bannerList != null)
            }
        }
        isLoaded = true
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
        // The full-screen spinner shown in onViewCreated is only ever hidden here, once loading
        // ends.
        if (refreshing.not()) {
            binding.progress.visibility = View.GONE
        }
    }

    override fun onDataClick(category: ItemCategory, position: Int) {
        // The presenter decides the target (search results, child list or web view), then the
        // keyboard is hidden and the list takes focus.
        presenter.onDataClick(category)
        binding.recyclerView.apply {
            hideKeyboard(this)
            requestFocus()
        }
    }

    override fun onHeaderClick(data: BannerList) {
        // Only the first banner is used; an empty list does nothing.
        val banner = data.banners.firstOrNull() ?: return
        presenter.onClickBanner(banner)
        binding.recyclerView.apply {
            hideKeyboard(this)
            requestFocus()
        }
    }

    override fun reset() {
        val adapter = binding.recyclerView.adapter
        // An adapter of any other type is left unchanged.
        when (adapter) {
            is ItemCategoryListAdapter -> adapter.reset()
            is ItemCategoryGridListAdapter -> adapter.reset()
            is ItemCategoryPictureCardAdapter -> adapter.reset()
        }
    }

    override fun openBanner(banner: Banner) {
        // A banner without a URL does nothing.
        val url = banner.url ?: return
        // The analytics event exists only when the banner has an id.
        val event = banner.id?.let {
            Event(
                ResourceUtils.getString(R.string.ea_content_news_banner_category),
                ResourceUtils.getString(R.string.ea_content_news_banner_tap_action),
                url.toString(),
                banner.id.toString()
            )
        }
        when (banner.viewType) {
            // The second `also` runs on a null receiver too, so the page opens whether or not an
            // event was sent.
            WEBVIEW ->
                event?.also { sendEvent(it) }
                    .also { openWebSite(url) }
            URL_SCHEME ->
                event?.also { sendEvent(it) }
                    .also { openUrlScheme(url) }
            else -> {
                // do Nothing
            }
        }
    }

    override fun openWebView(category: ItemCategory) {
        // A category without a URL does nothing.
        val url = category.url ?: return
        when {
            // Only http URLs send the web view event; any other scheme opens with no event.
            url.isHttp() -> {
                sendOpenWebViewEvent(category)
                openWebSite(url)
            }
            else -> {
                openUrlScheme(url)
            }
        }
    }

    private fun sendOpenWebViewEvent(category: ItemCategory) {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_item_child_category),
                ResourceUtils.getString(R.string.ea_item_open_webview_action),
                category.name,
                category.code
            )
        )
    }

    override fun moveToSearchResults(category: ItemCategory) {
        startActivity(ItemSearchResultsActivity.createIntent(category))
    }

    override fun moveToChildCategoryList(category: ItemCategory) {
        // Each adapter exposes its banners in its own way, so the child list gets the same header;
        // an unknown adapter passes null.
        val bannerList = when (val adapter = binding.recyclerView.adapter) {
            is ItemCategoryListAdapter -> adapter.getBannerList()
            is ItemCategoryPictureCardAdapter -> adapter.bannerList
            is ItemCategoryGridListAdapter -> adapter.getBannerList()
            else -> null
        }
        // The child categories are copied into an ArrayList for the intent.
        startActivity(
            ItemChildCategoryListActivity.createIntent(
                category,
                ArrayList(category.childCategories),
                bannerList
            )
        )
    }

    private fun recreateViews() {
        // The presenter is refreshed first so that the rebuilt views read the new display type and
        // search settings, and only then is data loaded again.
        refreshPresenter()
        setupViews(false)
        presenter.onRefresh()
    }

    private fun removeItemDecoration(recyclerView: RecyclerView) {
        // Removing index 0 until the count is zero clears every decoration, whatever order they
        // were added in.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    /**
     * Set by the lifecycle subscription and read and cleared in onResume.
     */
    private var isReturnedToForeground: Boolean = false

    /**
     * Set when a settings or favorite change arrives while the view can't be rebuilt, then acted
     * on in the next onResume.
     */
    private var shouldRecreateViews: Boolean = false

    /**
     * Holds all four subscriptions from subscribeEvent.
     */
    private val disposable = CompositeDisposable()

    private fun subscribeEvent() {

        // Each stream is observed on the main thread, because the handlers touch views and flags
        // that onResume reads.
        disposable.add(
            RxEventBus.toFlowable(ApplicationLifecycleEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only the return-to-foreground transition sets the flag; the reload waits for
                    // onResume.
                    if (it.transition == ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND) {
                        isReturnedToForeground = true
                    }
                }
        )

        disposable.add(
            RxEventBus.toFlowable(ItemSettingChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Recreates at once only if the view is bound and the fragment is attached;
                    // otherwise it is put off until onResume.
                    if (!(isBinding && isAdded)) {
                        shouldRecreateViews = true
                    } else {
                        recreateViews()
                    }
                }
        )

        disposable.add(
            RxEventBus.toFlowable(FavoriteBrandChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A snackbar is shown before the rebuild only when it happens at once; a
                    // put-off rebuild in onResume shows none.
                    if (isBinding && isAdded) {
                        showSnackbar(ResourceUtils.getString(R.string.item_tab_updating_message))
                        recreateViews()
                    } else {
                        shouldRecreateViews = true
                    }
                }
        )

        disposable.add(
            RxEventBus.toFlowable(InvokeItemBarcodeScanActivityEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The scanner opens when both conditions hold; otherwise the event is
                    // dropped and is not retried.
                    if (isBinding && isAdded) {
                        binding.itemSearchView.invokeBarcodeScanActivity()
                    }
                }
        )
    }

    /**
     * Null until a GRID setup runs, and then kept even if a later rebuild picks another type, in
     * which case onDidLoad no longer reaches it.
     */
    private var itemGridDecoration: ItemGridDecoration? = null

    companion object {
        /**
         * Creates the fragment with no arguments; all setup happens in its lifecycle callbacks.
         */
        fun newInstance() =
            ItemCategoryListFragment()
    }

}
