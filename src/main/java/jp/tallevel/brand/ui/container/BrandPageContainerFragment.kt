/*
 * Shows brand pages in a ViewPager2 built from the brand tab settings of AppConfigurationsManager,
 * with a TabLayout tied to the pager and a button that opens the favorite brands screen. Back and
 * forward calls go to the page at the current position when that page is an
 * MGReWebViewViewInterface. Event bus subscriptions made in onCreate last until onDestroy. Each
 * one either rebuilds the pager right away when the view is bound and added, or records a pending
 * rebuild or tab id that onResume applies later. Page scroll state goes out through the
 * activity-scoped view model, and an idle state comes back to refresh tab visibility, swiping and
 * the loading view.
 */
package jp.tallevel.brand.ui.container

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.tallevel.app.event.BrandEvent
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.brand.BrandPageTabInterface
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.brand.ui.page.BrandPageInterface
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentBrandContainerBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ViewDataBindingFragment
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ui.base.WebViewContainerInterface

class BrandPageContainerFragment : ViewDataBindingFragment<FragmentBrandContainerBinding>(),
    MGReWebViewViewInterface,
    BrandTabContainerInterface {

    companion object {

        /**
         * The arguments Bundle is set but empty, so arguments is non-null and carries no values.
         */
        fun newInstance(): BrandPageContainerFragment {
            val fragment = BrandPageContainerFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override val viewResourceId: Int = R.layout.fragment_brand_container
    private lateinit var adapter: BrandPageFragmentPagerAdapter
    /**
     * Set when a favorite-brand change arrives while the view is unbound or the fragment is not
     * added. isBrandTabSettingModified reads it on the next resume, and refreshTabs resets it.
     */
    private var shouldRecreateViews = false
    /**
     * Holds a tab id whose transition could not run yet. dispatchReservedTransition consumes it
     * and clears it.
     */
    private var reservedTransitionTabId: Long? = null
    /**
     * Holds the subscriptions made in onCreate and is disposed only in onDestroy. The
     * subscriptions therefore outlive each view, which is why the handlers check isBinding and
     * isAdded.
     */
    private val disposable = CompositeDisposable()
    private val containerViewModel: BrandPageContainerViewModel by activityViewModels()
    /**
     * Passes pager scroll state and offsets to the view model. refreshTabs unregisters it while
     * the adapter is swapped and registers it again after the new adapter is attached.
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
            containerViewModel.postPageScrolledPosition(position, positionOffset, positionOffsetPixels)
        }
    }

    /**
     * Looked up from the root of container's hierarchy on every access and not cached, so it may
     * be null.
     */
    private val appBarLayout: AppBarLayout?
        get() = container.rootView.findViewById(R.id.appBarLayout)
    private val toolbar: Toolbar?
        get() = container.rootView.findViewById(R.id.toolbar)
    /**
     * Yields the page at the pager's current position only when the index is within the adapter's
     * item count, the adapter is a BrandPageFragmentPagerAdapter and the page implements
     * MGReWebViewViewInterface. Otherwise it yields null, and the navigation overrides fall back
     * to super.
     */
    private val currentMGReWebViewViewInterface: MGReWebViewViewInterface?
        get() {
            val currentItem = binding.viewPager.currentItem
            val adapter = binding.viewPager.adapter
            var current: MGReWebViewViewInterface? = null
            if (currentItem >= 0 && adapter != null && adapter.itemCount > currentItem) {
                if (adapter is BrandPageFragmentPagerAdapter) {
                    val fragment = adapter.getFragment(currentItem)
                    if (fragment is MGReWebViewViewInterface) {
                        current = fragment
                    }
                }
            }
            return current
        }

    /**
     * Defaults to the AppConfigurationsManager object and can be replaced, so tests can supply
     * other tab settings.
     */
    @VisibleForTesting
    var appConfigurationManger: AppConfigurationsManager = AppConfigurationsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here and not in onViewCreated keeps events flowing while no view exists.
        // Such events are recorded and applied on resume.
        subscribeEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the isViewRestored check, so every new view lifecycle gets its own LiveData
        // observer, restored ones included.
        observeViewPagerState()
        // The adapter, tabs, click handler and page callback are set up only when isViewRestored
        // is false.
        if (!isViewRestored) {
            requireActivity().invalidateOptionsMenu()
            val tabSettings = appConfigurationManger.getBrandTabSetting()
            adapter = BrandPageFragmentPagerAdapter(this, tabSettings)
            binding.viewPager.adapter = adapter
            // Turns off the pager's own state saving, so the newly created adapter is not filled
            // from saved state.
            binding.viewPager.isSaveEnabled = false
            // The line after this reaches ViewPager2's internal RecyclerView, its first child, and
            // sets the cache to the tab count, so all pages' views can stay cached.
            binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            (binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(tabSettings.size)

            // The lambda reads the adapter field when a tab is configured. Image tabs get null
            // text because setImageTab puts a custom view on them instead.
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = if (adapter.showImageView(position)) {
                    null
                } else {
                    adapter.getTabs()[position].getBrandPageSetting().brandTab.name
                }
            }.attach()

            // add brand setting
            binding.brandSetting = appConfigurationManger.getBrandSetting()
            // set brand tab status
            setImageTab(tabSettings)
            // handle favourite button click
            ClickEventUtils.setViewOnClickListener(binding.settingsBtn) {
                val intent = FavoriteBrandsActivity.createIntent(
                    false,
                    SideMenuDataUtils.getFavoriteBrandHeaderTitle()
                )
                startActivity(intent)
            }

            // Registered only after the adapter is attached.
            binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tab visibility is checked on every resume. After that, either the whole pager is
        // rebuilt, and refreshTabs applies any reserved transition itself, or only the reserved
        // transition runs. Either way it is applied once.
        setupCustomTabBehavior()
        if (isBrandTabSettingModified()) {
            refreshTabs()
        } else {
            dispatchReservedTransition()
        }
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * When no web-view page is current, the elvis operator falls back to the base implementation.
     * The same applies to the three calls below.
     */
    override fun goBack(): Boolean {
        return currentMGReWebViewViewInterface?.goBack() ?: super.goBack()
    }

    override fun goForward(): Boolean {
        return currentMGReWebViewViewInterface?.goForward() ?: super.goForward()
    }

    override fun canGoBack(): Boolean {
        return currentMGReWebViewViewInterface?.canGoBack() ?: super.canGoBack()
    }

    override fun canGoForward(): Boolean {
        return currentMGReWebViewViewInterface?.canGoForward() ?: super.canGoForward()
    }

    /**
     * Reacts only when hashCode matches the page at the current position, so reports from
     * off-screen pages are ignored. A missing page is compared as 0.
     */
    override fun onPageStackChanged(canGoBack: Boolean, hashCode: Int) {
        val currentItem = binding.viewPager.currentItem
        val fragment = adapter.getFragment(currentItem)
        if (hashCode == (fragment?.hashCode() ?: 0)) {
            val isEnable = !canGoBack
            // Tabs are shown only when there is more than one tab and the current page has no back
            // history.
            binding.tabs.visibility = if (adapter.itemCount > 1 && !canGoBack) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val positionOffset: Float = containerViewModel.getPositionOffset().value ?: 0f
            // Swiping is always re-enabled when the page cannot go back. It is disabled only when
            // the pager has settled: with canGoBack true and an offset of 0.4, the setting stays
            // unchanged mid-swipe.
            if (!canGoBack || positionOffset <= 0.001f) {
                binding.viewPager.isUserInputEnabled = isEnable
            }
            updateLoadingStatusView(currentItem)
        }
    }

    override fun onChangeIndicatorProgress(newProgress: Int, hashCode: Int) {
        val currentItem = binding.viewPager.currentItem
        val fragment = adapter.getFragment(currentItem)
        // Progress is passed on only from the current page, and only when the activity is a
        // WebViewContainerInterface.
        if (hashCode == (fragment?.hashCode() ?: 0)) {
            (activity as? WebViewContainerInterface)?.also {
                it.setIndicatorProgress(newProgress)
            }
            updateLoadingStatusView(currentItem)
        }
    }

    /**
     * Uses the same visibility rule as onPageStackChanged but asks the current page directly. Tabs
     * are hidden when the current page is not a web-view page.
     */
    private fun setupCustomTabBehavior() {
        val current = currentMGReWebViewViewInterface
        binding.tabs.visibility = if (adapter.itemCount > 1 && current != null && !current.canGoBack()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        container.invalidate()
    }

    private fun subscribeEvent() {
        // No observeOn here, so update runs on whatever thread RxEventBus emits on.
        RxEventBus.toFlowable(StartNotificationEvent::class.java).subscribe {
            appConfigurationManger.update()
        }.addTo(disposable)
        // subscribe for favorite brand changed event
        RxEventBus.toFlowable(FavoriteBrandChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isBinding && isAdded) {
                    showSnackbar(ResourceUtils.getString(R.string.brand_tab_updating_message))
                    refreshTabs()
                } else {
                    // views are recreated on the next resume
                    shouldRecreateViews = true
                }
            }.addTo(disposable)

        // subscribe for brand refresh event
        RxEventBus.toFlowable(BrandEvent.BrandRefreshEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (isBinding && isAdded) {
                    refreshTabs()
                }
            }).addTo(disposable)

        // The index is looked up in the current configuration, not in the adapter. The switch is
        // posted so it runs after any pending pager work. An unknown id does nothing.
        RxEventBus.toFlowable(BrandEvent.BrandTabTransitionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (isBinding && isAdded) {
                    getTransitTabIndex(event.brandId)?.also { index ->
                        binding.viewPager.post {
                            binding.viewPager.setCurrentItem(index, true)
                        }
                    }
                } else {
                    // The id is kept and applied on the next resume or rebuild. It is
                    // cleared once applied.
                    reservedTransitionTabId = event.brandId
                }
            }.addTo(disposable)
    }

    /**
     * indexOfFirst gives -1 for a missing id, and takeIf turns that into null. With tab ids [10,
     * 20, 30], id 20 gives 1 and id 40 gives null.
     */
    private fun getTransitTabIndex(tabId: Long): Int? {
        return appConfigurationManger.getBrandTabSetting().indexOfFirst {
            it.getBrandPageSetting().brandTab.id == tabId
        }.takeIf { it >= 0 }
    }

    private fun dispatchReservedTransition() {
        reservedTransitionTabId?.also { tabId ->
            reservedTransitionTabId = null
            getTransitTabIndex(tabId)?.also {
                binding.viewPager.setCurrentItem(it, true)
            }
        }
    }

    private fun isBrandTabSettingModified(): Boolean {
        val tabs = adapter.getTabs()
        val newTabSetting = appConfigurationManger.getBrandTabSetting()
        val newBrandSetting = appConfigurationManger.getBrandSetting()
        // Compares the tab lists by List equality. A null new brand setting never counts as an
        // update on its own.
        return shouldRecreateViews || tabs != newTabSetting || newBrandSetting?.hasUpdate(binding.brandSetting) == true
    }

    /**
     * The flag is reset at once, while the rebuild itself is posted to the pager's queue.
     */
    private fun refreshTabs() {
        shouldRecreateViews = false
        binding.viewPager.post {
            binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
            // The old adapter's fragments are cleared before a new adapter for the latest settings
            // replaces it.
            adapter.clearAllFragments()
            val tabSettings = appConfigurationManger.getBrandTabSetting()
            adapter = BrandPageFragmentPagerAdapter(this, tabSettings)
            binding.viewPager.adapter = adapter
            binding.viewPager.isSaveEnabled = false
            binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

            (binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(tabSettings.size)

            // add brand setting
            binding.brandSetting = appConfigurationManger.getBrandSetting()
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = if (adapter.showImageView(position)) {
                    null
                } else {
                    adapter.getTabs()[position].getBrandPageSetting().brandTab.name
                }
            }.attach()
            // These run after attach, because attach creates the tabs that getTabAt in setImageTab
            // needs.
            setupCustomTabBehavior()
            dispatchReservedTransition()
            setImageTab(tabSettings)
            binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    /**
     * Image styling depends only on the first tab's setting. An empty list takes the else branch.
     * Custom views are applied only at positions where getImageTabView returns a view.
     */
    private fun setImageTab(tabSetting: List<BrandPageTabInterface>) {
        if (tabSetting.isNotEmpty() && tabSetting[0].getBrandPageSetting().isImageTab()) {
            // set image in tab icon
            for (i in 0 until adapter.itemCount) {
                val imageTabView = adapter.getImageTabView(context, i)
                imageTabView?.also {
                    binding.tabs.getTabAt(i)?.customView = imageTabView
                }
            }
            // set background color
            binding.tabs.setBackgroundResource(R.color.white)
            // set selected tab indicator
            binding.tabs.setSelectedTabIndicatorColor(ResourceUtils.getColor(R.color.app_main_color))
            // set text color of tabs
            binding.tabs.setTabTextColors(
                ResourceUtils.getColor(R.color.app_sub_element_color),
                ResourceUtils.getColor(R.color.app_sub_element_color)
            )
        } else {
            // set background color
            context?.also {
                // When context is null, the tab background is left as it was.
                binding.tabs.setBackgroundColor(getColorPrimary(it))
            }
            // set selected tab indicator
            binding.tabs.setSelectedTabIndicatorColor(ResourceUtils.getColor(R.color.app_header_content))
            // set text color of tabs
            binding.tabs.setTabTextColors(
                ResourceUtils.getColor(R.color.app_header_content_select),
                ResourceUtils.getColor(R.color.app_header_content)
            )
        }
    }

    private fun getColorPrimary(context: Context): Int {
        // Reads colorPrimary from the theme, falling back to transparent, and recycles the
        // TypedArray after reading.
        val ta = context.obtainStyledAttributes(intArrayOf(R.attr.colorPrimary))
        val primaryColor = ta.getColor(0, Color.TRANSPARENT)
        ta.recycle()
        return primaryColor
    }

    private fun observeViewPagerState() {
        // Only the idle state is handled. Passing the page's own hashCode makes the check in
        // onPageStackChanged match, so settling on a page updates tabs, swiping and loading. A
        // non-web-view page returns early.
        containerViewModel.getState().observe(this.viewLifecycleOwner) { state ->
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    val currentItem = binding.viewPager.currentItem
                    val webView: MGReWebViewViewInterface =
                        adapter.getFragment(currentItem) as? MGReWebViewViewInterface ?: return@observe
                    onPageStackChanged(webView.canGoBack(), webView.hashCode())
                }
            }
        }
    }

    private fun updateLoadingStatusView(pos: Int) {
        // The loading view is left unchanged when the page is not a BrandPageInterface or its
        // isLoading is null.
        val fragment = adapter.getFragment(pos) as? BrandPageInterface
        val loading = fragment?.isLoading
        if (loading != null) {
            binding.loadingView.visibility = if (loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
