/*
 * Hosts a horizontally swiping pager of content list tabs with a tab strip, for either one
 * cassette or the news tabs of one bottom tab. The tab list is rebuilt from configuration on every
 * read, and comparing it with the adapter's tabs decides when the pager must be rebuilt. Event bus
 * subscriptions made in onCreate switch pages, rebuild the tabs or request a configuration update.
 * A tab id waiting to be shown and a pending-rebuild flag are the state these paths share, and
 * refreshTabs consumes both. Back and forward calls go to the current page, and its back stack
 * decides whether tabs are shown and swiping is allowed.
 */
package jp.tallevel.contents.ui.container

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.contents.ContentListDeepLinkTabTransitionEvent
import jp.tallevel.contents.ContentListDeepLinkTransitionEvent
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.contents.ContentsListTabExt.Companion.getTabId
import jp.tallevel.contents.GridListTab
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.contents.OneColumnListTab
import jp.tallevel.contents.PictureCardListTab
import jp.tallevel.contents.TwoColumnListTab
import jp.tallevel.contents.ui.ContentsPageInterface
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentContentBinding
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ViewDataBindingFragment
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.LayoutSetting
import jp.tallevel.datamodel.NewsSetting
import jp.tallevel.datamodel.TabSetting
import jp.tallevel.webview.MGReWebViewViewInterface

class ContentListContainerFragment : ViewDataBindingFragment<FragmentContentBinding>(),
    MGReWebViewViewInterface, ContentContainerInterface {
    override val viewResourceId: Int = R.layout.fragment_content

    /**
     * Falls back to 0 when there are no arguments or the key is missing; cassette instances store
     * 0 explicitly.
     */
    private val newsBottomTabIndex: Int by lazy {
        arguments?.getInt(KEY_NEWS_BOTTOM_TAB_INDEX, 0) ?: 0
    }
    private val dataSource: NewsPageSetting.DataSource? by lazy {
        getDataSource(arguments)
    }
    /**
     * Computed afresh on each read, so comparing it with adapter.tabs detects configuration
     * changes. A cassette source always yields a one-element list; any other or missing source
     * reads the configured tabs for newsBottomTabIndex.
     */
    private val tabSetting: List<ContentListTabInterface>
        get() {
            (dataSource as? NewsPageSetting.DataSource.Cassette)?.id?.let { cassetteId ->
                val tabSetting = getTabSetting(arguments) ?: defaultTabSetting(cassetteId)
                // The when is an expression with no else branch, so it must cover every
                // LayoutSetting.Type; a new type needs a branch here.
                return listOf(
                    when (tabSetting.layout.type) {
                        LayoutSetting.Type.ONE_COLUMN -> OneColumnListTab.ofCassette(
                            tabSetting,
                            cassetteId
                        )

                        LayoutSetting.Type.TWO_COLUMN -> TwoColumnListTab.ofCassette(
                            tabSetting,
                            cassetteId
                        )

                        LayoutSetting.Type.GRID -> GridListTab.ofCassette(
                            tabSetting,
                            cassetteId
                        )

                        LayoutSetting.Type.PICTURE_CARD -> PictureCardListTab.ofCassette(
                            tabSetting,
                            cassetteId
                        )
                    }
                )
            }

            return AppConfigurationsManager.getNewsTabSetting(newsBottomTabIndex)
        }

    /**
     * Used when a cassette instance was created without a TabSetting. toInt keeps only the low 32
     * bits of the id. For cassette 42 the deep link is the app scheme followed by cassette_id=42.
     */
    private fun defaultTabSetting(cassetteId: Long) = TabSetting(
        contentType = ContentType.NEWS,
        id = cassetteId.toInt(),
        name = ResourceUtils.getString(R.string.content_news_list_default_tab_title),
        deeplinkUrl =  "${UrlSchemeUtil.getSchemeWithSlashes()}cassette_id=$cassetteId".toUri(),
        webviewUrl = Uri.EMPTY,
        blankHeading = ResourceUtils.getString(R.string.content_news_list_none_title),
        blankMessage = ResourceUtils.getString(R.string.content_news_list_none_text),
        layout = LayoutSetting(
            type = LayoutSetting.Type.ONE_COLUMN,
            thumbnailRatio = OneColumnListTab.DEFAULT_CASSETTE_ASPECT_RATIO
        )
    )
    /**
     * Scoped to the activity, so scroll state posted here is shared with other fragments of the
     * same activity.
     */
    private val containerViewModel: ContentPageContainerViewModel by activityViewModels()

    private val appBarLayout: AppBarLayout?
        get() = container.rootView.findViewById(R.id.appBarLayout)

    private val toolbar: Toolbar?
        get() = container.rootView.findViewById(R.id.toolbar)

    /**
     * Assigned in onViewCreated and replaced by each refreshTabs; every reader assumes one of
     * these has run.
     */
    private lateinit var adapter: ContentListFragmentPagerAdapter
    private val disposable = CompositeDisposable()
    /**
     * Tab id waiting to be selected once it is present in the tab list; refreshTabs dispatches it
     * and then clears it.
     */
    private var reservedTransitionTabId: Int? = null
    /**
     * Set when a favorite-brand or account event arrives while the view is unbound; it makes
     * isNewsTabSettingModified true, so the next onResume rebuilds.
     */
    private var shouldRecreateViews = false

    /**
     * Returns null when the index is out of range or the adapter is of another type; the
     * navigation overrides then fall back to super.
     */
    private fun getCurrentMGReWebViewViewInterface(): MGReWebViewViewInterface? {
        val currentItem = binding.viewPager.currentItem
        val adapter = binding.viewPager.adapter

        return if (currentItem >= 0
            && adapter != null
            && currentItem < adapter.itemCount
            && adapter is ContentListFragmentPagerAdapter
        ) {
            adapter.getFragment(currentItem) as? MGReWebViewViewInterface
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here rather than per view keeps the handlers alive while the view is
        // destroyed; each handler that touches views checks isBinding and isAdded.
        subscribeEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewPagerState()

        // The observer above is tied to viewLifecycleOwner and must be registered for every view;
        // the adapter and pager setup below run only for a view that is not restored.
        if (isViewRestored) return

        requireActivity().invalidateOptionsMenu()
        adapter = ContentListFragmentPagerAdapter(this, tabSetting)
        binding.viewPager.adapter = adapter
        binding.tabs.isVisible = adapter.itemCount > 1
        // The pager does not restore its own state; the adapter is always rebuilt from tabSetting.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps every tab alive. maxOf guards the empty case, since ViewPager2 rejects a limit of
        // 0: no tabs gives 1, four tabs give 4.
        binding.viewPager.offscreenPageLimit = maxOf(1, tabSetting.size)
        // The lambda reads the adapter property, so titles come from whichever adapter is current.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = adapter.tabs[position].newsPageSetting.title
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // The id stays reserved after this dispatch and is cleared only by the next refreshTabs.
        getTransitTabId(arguments)?.run {
            reservedTransitionTabId = this
            dispatchReservedTransition()
        }
    }

    override fun onResume() {
        super.onResume()

        // Catches configuration changes, or deferred rebuild requests, that arrived while the
        // fragment was not resumed.
        if (isNewsTabSettingModified()) {
            refreshTabs()
        }
    }

    override fun onDestroy() {
        // Ends every event bus subscription made in onCreate.
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * The elvis falls back only when no web view page is current; the page's own Boolean result is
     * returned as is.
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

    private fun subscribeEvent() {
        disposable.add(
            RxEventBus
                .toFlowable(ContentListDeepLinkTransitionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Events arriving while the view is unbound or the fragment is detached are
                    // dropped.
                    if (!isBinding || !isAdded) return@subscribe

                    // The first configured tab whose segment matches is selected; with no match,
                    // nothing happens.
                    AppConfigurationsManager.getNewsTabSetting(newsBottomTabIndex)
                        .forEachIndexed { index, contentListTabInterface ->
                            val newsPageSetting = contentListTabInterface.newsPageSetting
                            if (newsPageSetting.segment == it.segment) {
                                binding.viewPager.setCurrentItem(index, true)
                                return@subscribe
                            }
                        }
                }
        )

        disposable.add(
            RxEventBus
                .toFlowable(ContentListDeepLinkTabTransitionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!isBinding || !isAdded) return@subscribe
                    // Only transitions aimed at this fragment's bottom tab are handled.
                    if (it.bottomTabIndex != newsBottomTabIndex) return@subscribe

                    getTransitTabIndex(it.tabId)?.run {
                        // While web view pages are open, recreate the tabs and let the reserved
                        // transition move to the target tab.
                        when {
                            // Rebuilding clears the pages, including open web views; refreshTabs
                            // then moves to the reserved tab.
                            adapter.webViewPageFragments.isNotEmpty() -> {
                                reservedTransitionTabId = it.tabId
                                refreshTabs()
                            }

                            else -> binding.viewPager.setCurrentItem(this, true)
                        }
                    } ?: run {
                        // If given tab id is not registered yet, reserve tab transition until tabs
                        // refresh. tabs refresh is called from observing News setting update event.
                        AppConfigurationsManager.update()
                        // The NewsSetting handler dispatches this reservation once the update
                        // changes the tab list.
                        reservedTransitionTabId = it.tabId
                    }
                }
        )

        disposable.add(
            RxEventBus
                .toFlowable(NewsSetting::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!isBinding || !isAdded) return@subscribe

                    // Skipped when the new tabs equal the adapter's, so an unchanged update
                    // rebuilds nothing.
                    if (isNewsTabSettingModified()) {
                        // Show Snack bar only when the tab setting has been modified.
                        showSnackbar(ResourceUtils.getString(R.string.content_news_tab_updating_message))
                        refreshTabs()
                    }
                }
        )

        // No observeOn: this runs on the posting thread and touches no views, so it has no binding
        // check.
        disposable.add(
            RxEventBus
                .toFlowable(StartNotificationEvent::class.java)
                .subscribe {
                    // Fetch the latest News setting every time a notification starts.
                    AppConfigurationsManager.update()
                }
        )

        disposable.add(
            RxEventBus
                .toFlowable(FavoriteBrandChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Deferred: the flag makes the next onResume rebuild the tabs.
                    if (!isBinding || !isAdded) {
                        shouldRecreateViews = true
                        return@subscribe
                    }
                    showSnackbar(ResourceUtils.getString(R.string.content_news_tab_updating_message))
                    refreshTabs()
                }
        )

        disposable.add(
            RxEventBus
                .toFlowable(AccountStatusChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Same deferral as the favorite-brand handler; here no snackbar is shown.
                    if (!isBinding || !isAdded) {
                        shouldRecreateViews = true
                        return@subscribe
                    }
                    refreshTabs()
                }
        )
    }

    /**
     * Matches against tab ids parsed from each tab's deeplinkUrl; the first match wins and null
     * means no tab has this id.
     */
    private fun getTransitTabIndex(tabId: Int): Int? {
        // Search for the tab index by given tabId.
        tabSetting.forEachIndexed { index, contentListTabInterface ->
            val id = contentListTabInterface.deeplinkUrl.getTabId()
            if (id == tabId) {
                return index
            }
        }

        return null
    }

    private fun dispatchReservedTransition() {
        // Dispatch reserved tab transition.
        reservedTransitionTabId?.run {
            getTransitTabIndex(this)?.let {
                // The index is fixed now, but the move runs later on the main thread, after
                // refreshTabs has installed the new adapter. Clearing the reservation afterwards
                // does not cancel it.
                binding.viewPager.postDelayed({
                    binding.viewPager.setCurrentItem(it, true)
                }, 250)
            }
        }
    }

    private fun isNewsTabSettingModified(): Boolean {
        // List equality over the tab objects, or the pending-rebuild flag, means a rebuild is due.
        return adapter.tabs != tabSetting || shouldRecreateViews
    }

    private fun refreshTabs() {
        // onPageStackChanged may have hidden the tabs or disabled swiping; a fresh set of pages
        // starts with both enabled.
        enableTabSwiping()

        // The callback reads adapter, so it is detached while the adapter is swapped and
        // reattached once the new one is in place.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        // Drops the old adapter's pages before the new adapter creates its own.
        adapter.clearAllFragments()
        adapter = ContentListFragmentPagerAdapter(this, tabSetting)
        binding.viewPager.adapter = adapter
        binding.tabs.isVisible = adapter.itemCount > 1
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.offscreenPageLimit = maxOf(1, tabSetting.size)
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = adapter.tabs[position].newsPageSetting.title
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // Dispatch reserved tab transition.
        dispatchReservedTransition()

        // Both pending states are consumed by this rebuild.
        reservedTransitionTabId = null
        shouldRecreateViews = false
    }

    companion object {
        private const val KEY_NEWS_BOTTOM_TAB_INDEX = "key_news_bottom_item_index"
        private const val KEY_BOTTOM_TAB_NAME = "key_bottom_tab_name"
        private const val KEY_TAB_ID = "key_tab_id"
        private const val KEY_TAB_SETTING = "key_tab_setting"
        private const val KEY_NEWS_DATA_SOURCE = "key_news_data_source"

        /**
         * Bottom tab instance: the data source is a Tab whose id equals the bottom tab index.
         */
        fun newInstance(tabName: String, index: Int) = ContentListContainerFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_BOTTOM_TAB_NAME, tabName)
                putInt(KEY_NEWS_BOTTOM_TAB_INDEX, index)
                putParcelable(KEY_NEWS_DATA_SOURCE, NewsPageSetting.DataSource.Tab(id = index))
            }
        }

        /**
         * The tab id is stored only when given, so it is selected once the view is created.
         */
        fun newInstance(tabName: String, index: Int, tabId: Int?) = newInstance(tabName, index).apply {
            // Add tabId only when given one is not null.
            tabId?.let { arguments?.putInt(KEY_TAB_ID, tabId) }
        }

        /**
         * Cassette instance: a null tabSetting gives an empty name and the default one-column tab,
         * and the bottom tab index is fixed at 0.
         */
        fun newInstance(cassetteId: Long, tabSetting: TabSetting?) = ContentListContainerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    KEY_NEWS_DATA_SOURCE,
                    NewsPageSetting.DataSource.Cassette(cassetteId)
                )
                putParcelable(KEY_TAB_SETTING, tabSetting)
                putString(KEY_BOTTOM_TAB_NAME, tabSetting?.name ?: "")
                putInt(KEY_NEWS_BOTTOM_TAB_INDEX, 0)
            }
        }

        private fun getDataSource(argument: Bundle?): NewsPageSetting.DataSource? {
            return argument?.let {
                // BundleCompat reads the typed parcelable in the same way on every API level.
                BundleCompat.getParcelable(
                    it,
                    KEY_NEWS_DATA_SOURCE,
                    NewsPageSetting.DataSource::class.java
                )
            }
        }

        private fun getTabSetting(argument: Bundle?): TabSetting? {
            return argument?.getParcelable(KEY_TAB_SETTING)
        }

        private fun getTransitTabId(argument: Bundle?): Int? {
            return argument?.getInt(KEY_TAB_ID)
        }
    }

    /**
     * Forwards scroll state and offsets to the shared view model, which also drives
     * observeViewPagerState.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            containerViewModel.postScrollState(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            containerViewModel.postPageScrolledPosition(
                position,
                positionOffset,
                positionOffsetPixels
            )
        }

        // Bounds checks keep the neighbours in range: with three tabs, selecting 0 notifies only
        // page 1, and selecting 2 notifies only page 1.
        override fun onPageSelected(position: Int) {
            // Notify the neighbouring pages that they became side tabs.
            if (position - 1 >= 0) {
                (adapter.getFragment(position - 1) as? ContentsPageInterface)?.onSideTabSelected()
            }
            if (position + 1 < adapter.itemCount) {
                (adapter.getFragment(position + 1) as? ContentsPageInterface)?.onSideTabSelected()
            }
        }
    }

    /**
     * Once the pager settles, the current page's back stack is checked again to update tab
     * visibility and swiping.
     */
    private fun observeViewPagerState() {
        containerViewModel.state.observe(viewLifecycleOwner) {
            if (it != ViewPager2.SCROLL_STATE_IDLE) return@observe

            val webView = getCurrentMGReWebViewViewInterface() ?: return@observe
            // The current fragment's own hashCode is passed, so the check in onPageStackChanged
            // always accepts this call.
            onPageStackChanged(webView.canGoBack(), webView.hashCode())
        }
    }

    override fun onPageStackChanged(canGoBack: Boolean, hashCode: Int) {
        // Check if callbacks is dispatched from current page.
        val currentPosition = binding.viewPager.currentItem
        // Ignores calls from pages other than the current one; a missing fragment counts as 0.
        if ((adapter.getFragment(currentPosition)?.hashCode() ?: 0) != hashCode) return

        // Show side tabs only when there are several tabs and the web view cannot go back.
        val tabAccessible = adapter.itemCount > 1 && !canGoBack
        // Three tabs and no back history show the tabs; a single tab always hides them.
        binding.tabs.isVisible = tabAccessible

        // Swipe operation is not available while WebView is open
        val positionOffset = containerViewModel.positionOffset.value ?: 0f
        // Disable swipe only when it is not dragged state.
        if (!canGoBack || positionOffset <= 0.001f) {
            binding.viewPager.isUserInputEnabled = !canGoBack
        }
    }

    /**
     * Restores what onPageStackChanged may have turned off; refreshTabs calls it before building
     * new pages.
     */
    private fun enableTabSwiping() {
        binding.tabs.visibility = View.VISIBLE
        binding.viewPager.isUserInputEnabled = true
    }
}
