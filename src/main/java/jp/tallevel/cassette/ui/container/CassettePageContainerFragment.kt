/*
 * Hosts a ViewPager2 of cassette pages, one tab per group of a root layout, with an optional
 * search bar and a tab strip above the pager. Layout data arrives from the presenter
 * (onFetchLayout) and from the repository LiveData (observeLayout). Each is compared with the
 * cached copy in layoutDataMap, and a difference runs setup() the first time or refreshTabs()
 * afterwards. When a child page pushes another layout, currentLayoutId moves away from
 * startLayoutId, and search bar, query text, tabs, borders and swipe all follow that pushed state.
 * Event-bus subscriptions handle favorite changes, deeplinks and tab refresh requests, while
 * web-view navigation calls are delegated to the child page currently shown.
 */
package jp.tallevel.cassette.ui.container

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.postDelayed
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.event.CassetteLayoutDeeplinkEvent
import jp.tallevel.app.event.CassetteTabsRefreshRequestEvent
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.brand.ui.page.BrandPageInterface
import jp.tallevel.cassette.core.data.CassettePage
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.cassette.ui.page.CassettePageViewModel
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCassetteContainerBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.toolbar.MainToolbarContainerListener
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.Layout
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.datamodel.cassette.WebView
import jp.tallevel.item.ui.category.ItemSearchView
import jp.tallevel.servicelocator.CassetteServiceLocator
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ui.base.WebViewContainerInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CassettePageContainerFragment : FragmentBase<CassettePageContainerContract.View, CassettePageContainerContract.Presenter, FragmentCassetteContainerBinding>(),
    CassettePageContainerContract.View,
    CassettePageFragmentPagerAdapter.OnTabTitleChangeListener,
    MGReWebViewViewInterface, CassetteTabContainerInterface {

    companion object {
        /**
         * Argument keys: the layout id stays for the fragment's lifetime, while group and push ids
         * are one-shot and removed by resetArguments after setup.
         */
        private const val KEY_LAYOUT_ID = "KEY_LAYOUT_ID"
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_PUSH_LAYOUT_ID = "KEY_PUSH_LAYOUT_ID"
        /**
         * Marker id given to layout copies after a favorite change, so the next layout that
         * arrives compares unequal and is treated as an update.
         */
        private const val REFRESH_LAYOUT_ID = -9223372036854775798L

        /**
         * A null id gives false; only an exact match with the marker gives true.
         */
        fun isRefreshLayoutId(layoutId: Long?): Boolean {
            return layoutId != null && layoutId == REFRESH_LAYOUT_ID
        }

        /**
         * Held in the companion, so it is shared by every instance and keyed by root layout id; it
         * keeps the last deeplink event and when it arrived.
         */
        private val lastReceivedEvent = mutableMapOf<Long, LastReceivedEvent>()
        private data class LastReceivedEvent(val event: CassetteLayoutDeeplinkEvent, val at: Long)

        /**
         * Always records the new event first, then reports a skip only when it equals the previous
         * one and came within 1000 ms. Example: equal events at 5000 and 5600 ms skip the second,
         * because 600 < 1000. The timestamp moves forward on every call, so equal events 600 ms
         * apart keep being skipped.
         */
        private fun shouldSkipReceivedEvent(layoutId: Long, event: CassetteLayoutDeeplinkEvent): Boolean {
            val oldEvent = lastReceivedEvent[layoutId]
            lastReceivedEvent[layoutId] = LastReceivedEvent(event, SystemClock.elapsedRealtime())
            if (oldEvent == null || oldEvent.event != event) return false

            return SystemClock.elapsedRealtime() - oldEvent.at < 1000
        }

        /**
         * groupId and pushLayoutId are written only when non-null, so the getters below can report
         * them as absent.
         */
        fun newInstance(layoutId: Long, groupId: Long? = null, pushLayoutId: Long? = null): CassettePageContainerFragment {
            val fragment = CassettePageContainerFragment()
            val args = Bundle()
            args.putLong(KEY_LAYOUT_ID, layoutId)
            if (groupId != null) {
                args.putLong(KEY_GROUP_ID, groupId)
            }
            if (pushLayoutId != null) {
                args.putLong(KEY_PUSH_LAYOUT_ID, pushLayoutId)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Throws only for a null bundle; a bundle without the key yields Bundle.getLong's default
         * of 0.
         */
        fun getLayoutId(bundle: Bundle?): Long {
            return bundle?.getLong(KEY_LAYOUT_ID) ?: throw IllegalArgumentException("layoutId is not found.")
        }

        /**
         * The default acts as an absence sentinel, so a missing key returns null; a stored value
         * equal to the sentinel also reads back as null.
         */
        fun getGroupId(bundle: Bundle?): Long? {
            if (bundle == null) return null
            val value = bundle.getLong(KEY_GROUP_ID, -9223372036854775807L)
            return if (value == -9223372036854775807L) null else value
        }

        /**
         * Same sentinel scheme as getGroupId, applied to the push layout id.
         */
        fun getPushLayoutId(bundle: Bundle?): Long? {
            if (bundle == null) return null
            val value = bundle.getLong(KEY_PUSH_LAYOUT_ID, -9223372036854775807L)
            return if (value == -9223372036854775807L) null else value
        }
    }

    /**
     * First access reads the arguments and also seeds currentLayoutId, so the fragment starts in
     * the unpushed state. resetArguments keeps this key, so the read still succeeds after setup.
     */
    private val startLayoutId: Long by lazy {
        getLayoutId(arguments).apply {
            currentLayoutId = this
        }
    }
    /**
     * Read from the current layoutData, so the adapter gets whatever name is loaded when it is
     * built.
     */
    private val startLayoutName: String? get() = layoutData?.name
    /**
     * Equals startLayoutId at the root and holds the pushed layout's id after a push or deeplink;
     * getSearchBar and isInPushedState compare it with startLayoutId.
     */
    private var currentLayoutId: Long? = null
    /**
     * Counts setup() retries while no activity is attached and is reset to 0 after a completed
     * setup; onPageStackChanged also reads it to bound its own deferral.
     */
    private var setupRetryCount: Int = 0
    /**
     * The setter mirrors each non-null layout into layoutDataMap under its own id; assigning null
     * leaves the map unchanged.
     */
    private var layoutData: Layout? = null
        set(value) {
            field = value
            if (value != null) layoutDataMap[value.id] = value
        }
    /**
     * Last layout seen per id, used as the "old" side when deciding whether an incoming layout
     * changed anything.
     */
    private val layoutDataMap: MutableMap<Long, Layout?> = mutableMapOf()
    /**
     * The root search bar exists only when the layout header is a SearchBar.
     */
    private fun getDefaultSearchBar(): SearchBar? = layoutData?.header as? SearchBar
    private var pushedSearchBar: SearchBar? = null
    /**
     * Query typed on the root search bar, stashed while a pushed page is shown and restored when
     * the view returns to the root.
     */
    private var savedDefaultSearchBarQueryString = ""
    /**
     * Last query submitted while pushed; restored once when the pushed page reports its search bar
     * again, then cleared.
     */
    private var currentPushedSearchBarQueryString = ""
    /**
     * Picks the root layout's header bar at the root, or the bar reported by the pushed page
     * otherwise.
     */
    private fun getSearchBar(): SearchBar? {
        return if (startLayoutId == currentLayoutId)
            getDefaultSearchBar()
        else
            pushedSearchBar
    }
    private fun isShowSearchView(): Boolean {
        return getSearchBar() != null
    }
    private var reservedTransitionTabId: Long? = null

    /**
     * A null layout gives no pages, and a layout with no groups gives one page wrapping an empty
     * group. Once a layout is loaded the pager therefore has at least one page; otherwise there is
     * one page per group, carrying its name and image URL.
     */
    private fun getTabSettings(): List<CassettePage> {
        val layoutData = layoutData ?: return emptyList()
        if (layoutData.groups.isEmpty()) {
            return listOf(CassettePage(null, null, CassetteGroup.createEmptyGroup()))
        }
        return layoutData.groups.map { CassettePage(it.name, it.image?.url, it) }
    }

    override val viewResourceId: Int = R.layout.fragment_cassette_container

    private val compositeDisposable = CompositeDisposable()
    private var isFirst = true
    /**
     * True when the two color resources resolve to the same value; this switches the top border to
     * a thin dark line and the tabs to the image color scheme.
     */
    private val isHeaderDefaultColor by lazy {
        ResourceUtils.getColor(R.color.app_header_content) == ResourceUtils.getColor(R.color.app_main_color)
    }
    /**
     * Created in setup() and refreshTabs(); onTabTitleChange needs it to exist already.
     */
    private lateinit var mediator: TabLayoutMediator

    /**
     * Replaced on every rebuild; several callbacks check isInitialized because they can arrive
     * before the first setup().
     */
    internal lateinit var adapter: CassettePageFragmentPagerAdapter
    /**
     * While true, onPageSelected leaves the progress view untouched; refreshTabs sets it back to
     * false.
     */
    internal var shouldRecreateViews = false

    private fun getAppBarLayout(): AppBarLayout {
        val rootView = container.rootView
        return rootView.findViewById<AppBarLayout>(R.id.appBarLayout)!!
    }

    private fun getToolbar(): Toolbar {
        val rootView = container.rootView
        return rootView.findViewById<Toolbar>(R.id.toolbar)!!
    }

    /**
     * Returns the child at the current item only when the adapter is the cassette adapter and the
     * index is in range; any other case gives null so callers fall back to the default behaviour.
     */
    private fun getCurrentMGReWebViewViewInterface(): MGReWebViewViewInterface? {
        val pos = binding.viewPager.currentItem
        val adapter = binding.viewPager.adapter
        return if (pos >= 0 && adapter != null && pos < adapter.itemCount && adapter is CassettePageFragmentPagerAdapter) {
            adapter.getFragment(pos) as? MGReWebViewViewInterface
        } else {
            null
        }
    }

    override fun createPresenter(): CassettePageContainerContract.Presenter {
        return CassettePageContainerPresenter(this)
    }

    override fun showProgress() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * The previous entry is read before assignment because the layoutData setter overwrites the
     * map entry for the same id. Example: after a favorite change, the entry for startLayoutId is
     * the marker copy, so the fetched layout differs, tabs are rebuilt and the snackbar may show.
     */
    override fun onFetchLayout(layoutData: Layout) {
        val oldLayout = layoutDataMap[layoutData.id]
        this.layoutData = layoutData
        hideProgress()
        if (oldLayout != layoutData) {
            showRefreshTabMessage(ResourceUtils.getString(R.string.cassette_tab_updating_message), oldLayout)
            setup()
        }
    }

    /**
     * Both branches first call setupSearchView, which uses currentLayoutId, so callers must update
     * currentLayoutId before calling this.
     */
    override fun setPushedPageHasSearchBar(searchBar: SearchBar?) {
        pushedSearchBar = searchBar
        setupSearchView()
        if (startLayoutId == currentLayoutId) {
            binding.topBorder.visibility =
                if (isShowSearchView()) View.VISIBLE else View.GONE
            // Back at the root: restore the stashed root query and clear the stash so it is not
            // restored twice.
            binding.itemSearchView.setQueryString(savedDefaultSearchBarQueryString)
            savedDefaultSearchBarQueryString = ""
        } else {
            // A pushed query recorded by onTextSubmitted takes priority and is used only once.
            if (currentPushedSearchBarQueryString.isNotEmpty()) {
                binding.itemSearchView.setQueryString(currentPushedSearchBarQueryString)
                currentPushedSearchBarQueryString = ""
            } else {
                val queryString = binding.itemSearchView.getQueryString()
                // Stash only when nothing is stashed yet, so a second push does not replace the
                // root query with the empty field.
                if (savedDefaultSearchBarQueryString.isEmpty() && queryString.isNotEmpty()) {
                    savedDefaultSearchBarQueryString = queryString
                }
                binding.itemSearchView.setQueryString("")
            }
            binding.topBorder.visibility =
                if (searchBar != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Subscribing here rather than in onViewCreated keeps the event subscriptions alive across
     * view recreation until onDestroy disposes them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeEvent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.itemSearchView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Without an activity it retries every 500 ms while not detached, at most three times (counts
     * 0, 1 and 2 pass), and then gives up silently. The order matters: adapter, then mediator,
     * then setImageTab, which needs the tabs the mediator created.
     */
    private fun setup() {
        if (activity == null) {
            if (!isDetached && setupRetryCount <= 2) {
                ++setupRetryCount
                binding.root.postDelayed({ setup() }, 500)
            }

            return
        }

        activity?.invalidateOptionsMenu()
        observeViewPagerState()
        setupSearchView()

        // The tab strip and its borders show only when there is more than one page.
        val tabSettings = getTabSettings()
        (tabSettings.size > 1).also {
            binding.tabs.visibility = if (it) View.VISIBLE else View.GONE
            binding.tabBorder.visibility = if (it) View.VISIBLE else View.GONE
            binding.topBorder.visibility = if (isShowSearchView() && it) View.VISIBLE else View.GONE
        }
        // With the default header color the border becomes a 1 px black line at 45% opacity.
        if (isHeaderDefaultColor) {
            binding.topBorder.apply {
                setBackgroundColor(ResourceUtils.getColor(R.color.black))
                alpha = 0.45f
                layoutParams.height = 1
            }
        }

        adapter = CassettePageFragmentPagerAdapter(this, startLayoutId, startLayoutName, tabSettings)
        binding.viewPager.adapter = adapter
        // The pager does not save its own state; onPageChangeCallback.reset re-selects the
        // previous position after a view restore instead.
        binding.viewPager.isSaveEnabled = false
        // A limit equal to the page count keeps every page within the offscreen range, so each
        // tab's fragment can stay alive.
        binding.viewPager.offscreenPageLimit = if (tabSettings.isNotEmpty()) tabSettings.size else 1
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Image tabs get null text so the custom view installed by setImageTab is the only
        // content.
        mediator = TabLayoutMediator(binding.tabs, binding.viewPager,
            { tab, position ->
                tab.text = if (adapter.showImageView(position)) null else adapter.tabs[position].title
            }
        )
        mediator.attach()

        setImageTab()
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // indexOfFirst gives -1 for an unknown group, which fails the range check and leaves the
        // first page selected.
        getGroupId(arguments)?.apply {
            val pos = tabSettings.indexOfFirst { it.cassetteGroup.id == this }
            if (pos in 0.. tabSettings.lastIndex) {
                binding.viewPager.setCurrentItem(pos, false)
            }
        }

        // Selects the first cassette page, then waits one post before looking up its fragment.
        // currentLayoutId is set before onPushLayout so search-bar callbacks already see the
        // pushed state.
        getPushLayoutId(arguments)?.also { pushLayoutId ->
            val pos = adapter.findFirstCassettePageFragment()
            if (pos >= 0 && pos < adapter.itemCount) {
                binding.viewPager.setCurrentItem(pos, false)
                binding.viewPager.post {
                    val cpi = adapter.getFragment(pos) as? CassettePageInterface
                    if (cpi != null) {
                        currentLayoutId = pushLayoutId
                        cpi.onDeeplinkTrigger()
                        cpi.onPushLayout(pushLayoutId)
                    }
                }
            }
        }
        // Clearing the one-shot ids keeps later setup() calls (refresh requests, new layouts) from
        // jumping back to the original group or push.
        resetArguments()
        setupRetryCount = 0
    }

    /**
     * 復帰した場合は、ページ選択状態をリセットし、レイアウトとViewPagerの状態の監視を再開する。
     * 通常の場合は、レイアウトを取得して監視を開始する。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isViewRestored) {
            // reset() re-selects the position recorded before the view was destroyed, since the
            // pager's own state is not saved.
            onPageChangeCallback.reset()
            observeLayout()
            observeViewPagerState()
        } else {
            presenter.fetchLayout(startLayoutId)
            observeLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        setupCustomTabBehavior()
        // The first resume is skipped because onViewCreated has just fetched the layout.
        if (isFirst) {
            isFirst = false
        } else {
            // NOTE: pushされていない状態の場合は、復帰時に状態の同期のためfetchLayoutを行う
            if (startLayoutId == currentLayoutId) presenter.fetchLayout(currentLayoutId ?: startLayoutId)
        }
    }

    /**
     * Gives toolbar icon and navigation control back to the activity, since page stack changes may
     * have hidden or taken them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showToolbarIcon(true)
        (activity as? WebViewContainerInterface)?.setNavigationControllable(true)
    }

    /**
     * Disposes the subscriptions made in onCreate before the fragment is torn down.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * 表示中の子FragmentがMGReWebViewViewInterfaceなら処理を移譲し、それ以外はデフォルト実装を使う.
     */
    override fun goBack(): Boolean {
        return getCurrentMGReWebViewViewInterface()?.goBack() ?: super.goBack()
    }

    override fun goForward(): Boolean {
        return getCurrentMGReWebViewViewInterface()?.goForward() ?: super.goForward()
    }

    override fun canGoBack(): Boolean {
        return getCurrentMGReWebViewViewInterface()?.canGoBack() ?: super.canGoBack()
    }

    override fun canGoForward(): Boolean {
        return getCurrentMGReWebViewViewInterface()?.canGoForward() ?: super.canGoForward()
    }

    /**
     * If the adapter is not built yet, the call is deferred by 600 ms, unless setupRetryCount is
     * already above 3.
     */
    override fun onPageStackChanged(canGoBack: Boolean, fragmentHashCode: Int, onWebView: Boolean) {
        if (!::adapter.isInitialized) {
            MGReLogger.w("onPageStackChanged[$setupRetryCount]: adapter is not initialized.")
            if (setupRetryCount > 3) return

            binding.root.postDelayed({ onPageStackChanged(canGoBack, fragmentHashCode) }, 600)
            return
        }

        val pos = binding.viewPager.currentItem
        // Reports from fragments other than the shown one are ignored; a missing fragment compares
        // as hash 0.
        if ((adapter.getFragment(pos)?.hashCode() ?: 0) != fragmentHashCode) return

        // The toolbar icon shows on web views or when the child stack is at its root.
        showToolbarIcon(onWebView || !canGoBack)
        // The tab strip and borders hide while the child page can go back, so they appear only at
        // the stack root of a multi-page layout.
        binding.tabs.visibility = if (adapter.itemCount > 1 && !canGoBack) View.VISIBLE else View.GONE
        binding.tabBorder.visibility = if (adapter.itemCount > 1 && !canGoBack) View.VISIBLE else View.GONE
        binding.topBorder.visibility = if (isShowSearchView() && !canGoBack) View.VISIBLE else View.GONE
        // スクロール途中でページスタックが進んだ場合はスワイプ可否を変更しない
        val positionOffset = containerViewModel.positionOffset.value ?: 0f
        // Re-enabling swipe always applies, but disabling waits until the pager is settled.
        // Example: offset 0.3 with canGoBack keeps the current swipe setting, while offset 0 turns
        // swipe off.
        if (!canGoBack || positionOffset <= 0.001f) {
            binding.viewPager.isUserInputEnabled = !canGoBack
        }
        // On a web view the search bar hides once the page can go back; on other pages it depends
        // only on whether a bar exists.
        if (onWebView) {
            binding.itemSearchView.visibility = if (canGoBack || !isShowSearchView()) View.GONE else View.VISIBLE
        } else {
            binding.itemSearchView.visibility = if (isShowSearchView()) View.VISIBLE else View.GONE
        }
        updateLoadingStatusView(pos)
    }

    /**
     * Uses the same shown-fragment filter as onPageStackChanged before passing progress to the
     * activity.
     */
    override fun onChangeIndicatorProgress(newProgress: Int, fragmentHashCode: Int) {
        if (!::adapter.isInitialized) return

        val pos = binding.viewPager.currentItem
        if ((adapter.getFragment(pos)?.hashCode() ?: 0) != fragmentHashCode) return

        (activity as? WebViewContainerInterface)?.setIndicatorProgress(newProgress)
        updateLoadingStatusView(pos)
    }

    /**
     * Returning to the root clears the pushed search bar, which also restores the stashed root
     * query.
     */
    override fun setCurrentLayout(layoutId: Long) {
        currentLayoutId = layoutId

        if (layoutId == startLayoutId) {
            setPushedPageHasSearchBar(null)
        }
    }

    override fun isInPushedState(): Boolean = currentLayoutId != startLayoutId

    /**
     * Returns early when nothing would change; swipe is enabled exactly when the tabs are shown.
     */
    override fun showTabs(show: Boolean) {
        if ((binding.tabs.visibility == View.VISIBLE) == show) return
        binding.tabs.visibility = if (show) View.VISIBLE else View.GONE
        binding.viewPager.isUserInputEnabled = show
        binding.topBorder.visibility = if (isShowSearchView() && show) View.VISIBLE else View.GONE
    }

    /**
     * The first child of a ViewPager2 is its internal RecyclerView, so this stops or allows the
     * pager taking touch events from the child page.
     */
    override fun onRequestDisallowIntercept(disallowIntercept: Boolean) {
        val recycler = binding.viewPager.getChildAt(0) as? RecyclerView ?: return
        recycler.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     * Detaching and attaching the mediator rebuilds every tab, which drops custom views, so
     * setImageTab runs again afterwards.
     */
    override fun onTabTitleChange(position: Int, title: String?) {
        mediator.detach()
        binding.tabs.getTabAt(position)?.text = title
        mediator.attach()
        setImageTab()
    }

    /**
     * Keeps only the layout id, so getLayoutId still works while the group and push ids read as
     * absent from now on.
     */
    private fun resetArguments() {
        arguments?.clear()
        arguments?.putLong(KEY_LAYOUT_ID, startLayoutId)
    }

    private fun showToolbarIcon(show: Boolean) {
        (activity as? MainToolbarContainerListener)?.showToolbarIcon(show)
    }

    /**
     * The query is cleared whenever the bar is hidden, so no stale text reappears when it is shown
     * again. A new text listener is installed on every call.
     */
    private fun setupSearchView() {
        binding.itemSearchView.visibility = if (isShowSearchView()) View.VISIBLE else View.GONE
        if (!isShowSearchView()) {
            binding.itemSearchView.setQueryString("")
        }

        val searchBar = getSearchBar()
        if (searchBar != null) {
            binding.itemSearchView.apply {
                reader = searchBar.reader
                // A missing reader or an unknown type maps to None.
                setBarcodeType(when (searchBar.reader?.type) {
                    SearchBar.ReaderType.BARCODE -> ItemSearchView.UserSpecificBarcodeType.Barcode
                    SearchBar.ReaderType.QR -> ItemSearchView.UserSpecificBarcodeType.Qr
                    SearchBar.ReaderType.AUTO -> ItemSearchView.UserSpecificBarcodeType.Both
                    else -> ItemSearchView.UserSpecificBarcodeType.None
                })
                setHint(searchBar.placeholderText)
                visibility = if (isShowSearchView()) View.VISIBLE else View.GONE
            }
        }
        binding.itemSearchView.setTextListener(object : ItemSearchView.OnTextListener {
            val locator: CassetteServiceLocator = MGReBaseApplication.getInstance().getCassetteLocator()

            override fun onTextSubmitted(queryString: String?): Boolean {
                // Submissions are reported as handled even after the fragment is removed, so
                // nothing else processes them.
                if (!isAdded) return true

                // Recorded so setPushedPageHasSearchBar can restore it when the pushed page
                // reports its bar again.
                if (isInPushedState()) currentPushedSearchBarQueryString = queryString ?: ""
                sendEvent(
                    Event(
                        ResourceUtils.getString(R.string.ea_event_cassette_query_category),
                        ResourceUtils.getString(R.string.ea_event_cassette_query_action),
                        queryString,
                        null
                    )
                )

                // Only bars with a URL dispatch the query; focus and keyboard are dropped only
                // when the locator reports it handled the query.
                getSearchBar()?.url?.toString()?.let { url ->
                    if (locator.onQuerySubmitted(requireContext(), url, queryString)) {
                        binding.itemSearchView.clearFocus()
                        hideKeyboard(binding.root)
                    }
                }
                return true
            }

            override fun onBarcodeSubmitted(barcodeString: String?): Boolean {
                if (!isAdded) return true

                sendEvent(
                    Event(
                        ResourceUtils.getString(R.string.ea_event_cassette_barcode_scan_category),
                        ResourceUtils.getString(R.string.ea_event_cassette_barcode_scan_action),
                        null,
                        barcodeString
                    )
                )

                getSearchBar()?.reader?.url?.toString()?.let { url ->
                    val modifiedBarcode = locator.mapDetectedBarcode(barcodeString)
                    if (locator.onBarcodeDetected(requireContext(), url, modifiedBarcode)) {
                        binding.itemSearchView.clearFocus()
                        hideKeyboard(binding.root)
                    }
                }
                return true
            }
        })
    }

    /**
     * Tabs show only with several pages, a web-view child in front, and that child at its stack
     * root; any non-web-view page hides them here.
     */
    private fun setupCustomTabBehavior() {
        if (!::adapter.isInitialized) return
        val canGoBack = getCurrentMGReWebViewViewInterface()?.canGoBack() ?: false
        val visibility =
            if (adapter.itemCount > 1 && getCurrentMGReWebViewViewInterface() != null && !canGoBack) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.tabs.visibility = visibility
        if (visibility == View.VISIBLE) binding.tabs.invalidate()
    }

    /**
     * pos holds the last handled position; the sentinel marks "nothing selected since registration
     * or reset".
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        private val UNINITIALIZED_INDEX = Int.MIN_VALUE
        var pos: Int = UNINITIALIZED_INDEX

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            if (!shouldRecreateViews) binding.progress.visibility = View.GONE
            // On a real change both neighbours are notified, with bounds checked against the
            // adapter.
            if (pos != position) {
                if (position - 1 >= 0) {
                    val cpi = adapter.getFragment(position - 1) as? CassettePageInterface
                    cpi?.onSideTabSelected()
                }

                if (position + 1 < adapter.itemCount) {
                    val cpi = adapter.getFragment(position + 1) as? CassettePageInterface
                    cpi?.onSideTabSelected()
                }
            }

            // The first selection moves pos off the sentinel and replays itself after a post.
            // Example: pos MIN_VALUE with position 2 notifies pages 1 and 3, then the replay
            // notifies them again and stores pos = 2.
            if (pos == UNINITIALIZED_INDEX) {
                pos++
                binding.viewPager.post { onPageSelected(position) }
                return
            }
            pos = position
        }

        // Scroll data goes to the activity-scoped view model, which onPageStackChanged and
        // observeViewPagerState read back.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            containerViewModel.postPageScrolledPosition(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            containerViewModel.postScrollState(state)
        }

        // Captures the old position before returning to the sentinel, then re-selects it after 500
        // ms without animation when it is within the page count.
        fun reset() {
            val pos = pos
            this.pos = UNINITIALIZED_INDEX
            if (pos < 0 || pos >= adapter.itemCount) return
            binding.viewPager.postDelayed(500) {
                binding.viewPager.setCurrentItem(pos, false)
            }
        }
    }

    private fun subscribeEvent() {
        // A favorite change returns to the root and replaces the cached layouts with a marker copy
        // that has no groups. The next layout that arrives then compares unequal, rebuilds the
        // tabs and may show the refresh snackbar.
        Flowable.merge(
            RxEventBus.toFlowable(FavoriteMyBrandChangeEvent::class.java),
            RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                currentLayoutId = startLayoutId
                // Overwrites the entry under the real root id; the assignment below goes through
                // the setter and also stores the copy under the marker id.
                layoutDataMap[startLayoutId] = layoutData?.copy(id = REFRESH_LAYOUT_ID, groups = emptyList())
                layoutData = layoutData?.copy(id = REFRESH_LAYOUT_ID, groups = emptyList())
                presenter.onFavoriteChanged()
            }
            .addTo(compositeDisposable)

        // Only events for this root are handled, and duplicates within a second are dropped. If
        // the adapter is not ready, it is polled every 100 ms up to 10 times, about one second,
        // before the event is logged and dropped.
        RxEventBus.toFlowable(CassetteLayoutDeeplinkEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.rootLayoutId != startLayoutId) return@subscribe

                val layoutId = startLayoutId
                if (shouldSkipReceivedEvent(layoutId, event)) {
                    return@subscribe
                }

                if (::adapter.isInitialized) {
                    transitForDeeplink(event, this)
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        for (i in 0 until 10) {
                            delay(100)
                            if (::adapter.isInitialized) {
                                transitForDeeplink(event, this@CassettePageContainerFragment)
                                return@launch
                            }
                        }
                        MGReLogger.w("CassettePageContainerFragment: adapter is not initialized. skip transit")
                    }
                }
            }
            .addTo(compositeDisposable)

        // Posting defers setup() to the root view's message queue instead of rebuilding inside the
        // event callback.
        RxEventBus.toFlowable(CassetteTabsRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.rootLayoutId != startLayoutId) return@subscribe
                binding.root.post { setup() }
            }
            .addTo(compositeDisposable)
    }

    /**
     * When the target is the root itself, the tab of the event's group is selected, falling back
     * to the first tab. Otherwise the first cassette page is selected and, after a post, told to
     * push the target layout, with currentLayoutId updated first.
     */
    private fun transitForDeeplink(event: CassetteLayoutDeeplinkEvent, fragment: CassettePageContainerFragment) {
        if (event.rootLayoutId == event.targetLayoutId) {
            val adapter = fragment.adapter
            val pos = adapter.tabs.indexOfFirst { it.cassetteGroup.id == event.groupId }
            if (pos >= 0) {
                fragment.binding.viewPager.setCurrentItem(pos, false)
            } else {
                fragment.binding.viewPager.setCurrentItem(0, false)
            }
        } else {
            val adapter = fragment.adapter
            val pos = adapter.findFirstCassettePageFragment()
            if (pos >= 0) {
                fragment.binding.viewPager.setCurrentItem(pos, false)
                fragment.binding.viewPager.post {
                    val cpi = fragment.adapter.getFragment(pos) as? CassettePageInterface
                    if (cpi != null) {
                        fragment.currentLayoutId = event.targetLayoutId
                        cpi.onPushLayout(event.targetLayoutId)
                    }
                }
            } else {
                MGReLogger.w("CassettePageContainerFragment: not found target layoutId=${event.targetLayoutId}")
            }
        }
    }

    /**
     * The callback is unregistered before the adapter is swapped, so rebuilding fires no selection
     * work, and it is registered again last. The old fragments are cleared before the new adapter
     * is built from the current layoutData.
     */
    private fun refreshTabs() {
        shouldRecreateViews = false
        binding.viewPager.post {
            binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
            adapter.clearAllFragments()
            val tabSettings = getTabSettings()
            adapter = CassettePageFragmentPagerAdapter(this, startLayoutId, startLayoutName, tabSettings)
            binding.viewPager.adapter = adapter
            binding.viewPager.isSaveEnabled = false
            binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            binding.viewPager.offscreenPageLimit = if (tabSettings.isNotEmpty()) tabSettings.size else 1
            mediator = TabLayoutMediator(binding.tabs, binding.viewPager,
                { tab, position ->
                    tab.text = if (adapter.showImageView(position)) null else adapter.tabs[position].title
                }
            )
            mediator.attach()
            setupCustomTabBehavior()
            setImageTab()
            binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    /**
     * Installs a custom view for each tab that has an image, then picks one of two color schemes;
     * selected text uses the indicator color.
     */
    private fun setImageTab() {
        val itemCount = adapter.itemCount
        for (i in 0 until itemCount) {
            val imageTabView = adapter.getImageTabView(context, i) ?: continue
            binding.tabs.getTabAt(i)?.customView = imageTabView
        }

        // The image scheme applies when the header uses the default color or any tab has a valid
        // image title.
        val useImage = isHeaderDefaultColor || adapter.anyImageTitleValid()
        val backgroundColorRes: Int
        val textColorRes: Int
        val indicatorColorRes: Int

        if (useImage) {
            backgroundColorRes = R.color.app_primary_color
            textColorRes = R.color.app_sub_element_color
            indicatorColorRes = R.color.app_main_color
        } else {
            backgroundColorRes = R.color.app_main_color
            textColorRes = R.color.medium_contrast_main
            indicatorColorRes = R.color.contrast_main
        }

        val tab = binding.tabs
        tab.setBackgroundColor(ResourceUtils.getColor(backgroundColorRes))
        tab.setSelectedTabIndicatorColor(ResourceUtils.getColor(indicatorColorRes))
        tab.setTabTextColors(
            ResourceUtils.getColor(textColorRes),
            ResourceUtils.getColor(indicatorColorRes)
        )
    }

    // ViewPagerStateの同期 ===

    internal val containerViewModel: CassettePageContainerViewModel by activityViewModels()
    /**
     * Both view models are activity-scoped, so child pages and this container share the same
     * instances.
     */
    private val pageViewModel: CassettePageViewModel by activityViewModels()

    /**
     * Waits via post until the view exists. When the pager becomes idle it replays
     * onPageStackChanged for the shown web-view page, so tabs, search bar and swipe match the page
     * a swipe landed on.
     */
    private fun observeViewPagerState() {
        if (view == null) {
            binding.root.post { observeViewPagerState() }
            return
        }
        containerViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state ?: return@observe != ViewPager2.SCROLL_STATE_IDLE) return@observe
            if (!::adapter.isInitialized) return@observe
            val callback = adapter.getFragment(binding.viewPager.currentItem) as? MGReWebViewViewInterface ?: return@observe
            onPageStackChanged(callback.canGoBack(), callback.hashCode())
        }
    }

    /**
     * Only pages implementing BrandPageInterface affect the loading view; other pages leave it
     * unchanged.
     */
    private fun updateLoadingStatusView(pos: Int) {
        val bpi = adapter.getFragment(pos) as? BrandPageInterface
        val isLoading = bpi?.isLoading ?: return
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Compares groups with their cassettes emptied, so changes to names, images or order count and
     * cassette-only changes do not; null versus non-null also counts as modified.
     */
    private fun isTabsModified(oldLayout: Layout?, newLayout: Layout?) : Boolean {
        val old = oldLayout?.groups?.map { it.copy(_cassettes = emptyList()) }
        val new = newLayout?.groups?.map { it.copy(_cassettes = emptyList()) }
        return old != new
    }

    /**
     * True when a group that had no cassettes before now has a WebView cassette at the same index.
     * Example: old [A empty, B] and new [A with WebView, B] gives index 0, so true. A null layout
     * on either side gives false.
     */
    private fun shouldModify(oldLayout: Layout?, newLayout: Layout?): Boolean {
        if (newLayout == null) return false

        val result = oldLayout?.groups
            ?.mapIndexedNotNull { index, group ->
                if (group._cassettes.isEmpty()) {
                    index
                } else {
                    null
                }
            }
            ?.any {
                it < newLayout.groups.size && newLayout.groups[it].cassettes.any { model ->
                    model is WebView
                }
            }

        return result ?: false
    }

    /**
     * Every emission pushes each group to the page view model, or a placeholder empty group at
     * index 0, even when nothing changed. Only a changed layout is stored and rebuilds tabs:
     * refreshTabs when an old copy exists, setup() the first time.
     */
    private fun observeLayout() {
        val liveData = CassetteLayoutRepository.getLayoutLiveData(startLayoutId)
        liveData.observe(viewLifecycleOwner) { layout ->
            val old = layoutDataMap[layout.id]
            layout.groups.forEachIndexed { position, group ->
                pageViewModel.updateLayout(layout.id, position, group)
            }
            if (layout.groups.isEmpty()) {
                pageViewModel.updateLayout(layout.id, 0, CassetteGroup.createEmptyGroup())
            }
            if (old != layout) {
                layoutData = layout
                if (isTabsModified(old, layout) || shouldModify(old, layout)) {
                    if (old != null) {
                        showRefreshTabMessage(ResourceUtils.getString(R.string.cassette_tab_updating_message), old)
                        refreshTabs()
                    } else {
                        setup()
                    }
                }
                setupSearchView()
            }
        }
    }

    /**
     * The snackbar shows only when the replaced layout is the favorite-change marker and the
     * presenter allows it; the message is always logged.
     */
    private fun showRefreshTabMessage(message: String, oldLayout: Layout? = null) {
        if (isRefreshLayoutId(oldLayout?.id) && presenter.shouldResetSnackBarMessage()) {
            showSnackbar(message)
        }
        MGReLogger.d(message)
    }
}
