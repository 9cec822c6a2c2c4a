/*
 * Shows a cassette layout page in a fragment, draws it with Compose, and moves between layouts
 * with a Navigation Compose NavHost that slides pushed layouts in from the side. newInstance
 * stores the cassette group in CassetteLayoutRepository under a (layoutId, tabIdx) key and puts
 * only that key in the arguments. onViewCreated either runs setup at once or saves it in
 * delayedFunc until onResume or onSideTabSelected runs it. setup builds the ComposeView and a
 * destination listener that keeps pageStateViewModel's stack state, the toolbar and the parent
 * tabs in step, and fetches layouts through the presenter. Link taps in CassetteScreen go to
 * transit, which pushes a route, starts an activity, opens a web page or handles a URL scheme.
 */
package jp.tallevel.cassette.ui.page

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.ui.compose.MGReCassetteTheme
import jp.tallevel.app.ui.compose.appSubElementColor
import jp.tallevel.cassette.CassetteAnalyticsUtil
import jp.tallevel.cassette.CassetteDeeplinkModule
import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.cassette.repository.CassetteGroupParcelKey
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.CassetteActivity
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.cassette.ui.component.video.VideoCassetteCoordinator
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCassettePageBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.cassette.CassetteData
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.servicelocator.CassetteServiceLocator
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.base.WebViewContainerInterface
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import my.nanihadesuka.compose.ColumnScrollbar
import my.nanihadesuka.compose.LazyColumnScrollbar
import my.nanihadesuka.compose.ScrollbarSettings

class CassettePageFragment : FragmentBase<CassettePageContract.View, CassettePageContract.Presenter, FragmentCassettePageBinding>(),
        CassettePageContract.View, CassettePageInterface {

    companion object {
        /**
         * Argument keys for newInstance. ROUTE_LAYOUT is the single NavHost route pattern, and
         * getRoute fills it in: getRoute(42) gives "layout/42", which matches the pattern with
         * layoutId passed as the string "42". Readers therefore parse it back with toLongOrNull.
         */
        private const val KEY_LAYOUT_ID = "KEY_LAYOUT_ID"
        private const val KEY_TAB_IDX = "KEY_TAB_IDX"
        private const val KEY_CASSETTE_GROUP_PARCEL_KEY = "KEY_CASSETTE_GROUP_PARCEL_KEY"
        private const val KEY_CASSETTE_SCREEN_VIEW = "KEY_CASSETTE_SCREEN_VIEW"
        private const val ARG_KEY_LAYOUT_ID = "layoutId"

        private const val ROUTE_LAYOUT = "layout/{layoutId}"

        private fun getRoute(layoutId: Long): String {
            return "layout/${layoutId}"
        }

        /**
         * Bundle.getLong returns 0 when the key is absent, so this gives null only when args
         * itself is null. getTabIdx below behaves the same way.
         */
        private fun getLayoutId(args: Bundle?): Long? {
            return args?.getLong(KEY_LAYOUT_ID)
        }

        private fun getTabIdx(args: Bundle?): Int? {
            return args?.getInt(KEY_TAB_IDX)
        }

        /**
         * The group itself is never put in the bundle. Only its parcel key is stored there, and
         * the group is read back from CassetteLayoutRepository, so the result is whatever the
         * repository holds for that key.
         */
        private fun getCassetteGroup(args: Bundle?): CassetteGroup? {
            val key = getCassetteGroupParcelKey(args) ?: return null
            return CassetteLayoutRepository.getCassetteGroup(key)
        }

        internal fun getScreenView(args: Bundle?): ScreenView? {
            return args?.getParcelable(KEY_CASSETTE_SCREEN_VIEW)
        }

        private fun getCassetteGroupParcelKey(args: Bundle?): CassetteGroupParcelKey? {
            return args?.getParcelable(KEY_CASSETTE_GROUP_PARCEL_KEY)
        }

        /**
         * The group is registered in the repository before the fragment exists, under the same
         * (layoutId, tabIdx) key that goes into the arguments. A null group is still passed to
         * setCassetteGroup, and a null screenView is still put in the bundle.
         */
        fun newInstance(layoutId: Long, tabIdx: Int = 0, cassetteGroup: CassetteGroup? = null, screenView: ScreenView? = null): CassettePageFragment {
            val cassetteGroupParcelKey = CassetteGroupParcelKey(layoutId, tabIdx)
            CassetteLayoutRepository.setCassetteGroup(cassetteGroupParcelKey, cassetteGroup)
            val fragment = CassettePageFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_LAYOUT_ID, layoutId)
            bundle.putInt(KEY_TAB_IDX, tabIdx)
            bundle.putParcelable(KEY_CASSETTE_GROUP_PARCEL_KEY, cassetteGroupParcelKey)
            bundle.putParcelable(KEY_CASSETTE_SCREEN_VIEW, screenView)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the activity, so every page in the same activity shares this model, including its
     * navController and isShowWebView. pageStateViewModel below is scoped to this fragment only.
     */
    internal val pageViewModel: CassettePageViewModel by activityViewModels()
    /**
     * Computed lazily from the arguments on first use, with 0 when there are no arguments.
     */
    internal val startLayoutId: Long by lazy { getLayoutId(arguments) ?: 0 }
    internal val initialTabIdx: Int by lazy { getTabIdx(arguments) ?: 0 }

    private val startCassetteGroup: CassetteGroup? by lazy {
        getCassetteGroup(arguments)
    }

    /**
     * When set by onViewCreated after a view restore, the next updateToolbarState call clears it
     * and returns without touching the toolbar.
     */
    private var isOnRestored = false
    /**
     * Set by setInvalid. After that, setup and updateToolbarState return immediately.
     */
    private var isFragmentInvalid = false
    /**
     * Set when this page hands off to a web view or a modal activity. doPopBackIfNeeded then pops
     * one layout when the user returns.
     */
    private var mustPopBackOnResume = false
    /**
     * Copy of pageStateViewModel.isStacked, refreshed on each destination change. It drives the up
     * button, the tab visibility and the home menu handling.
     */
    private var isStacked = false

    /**
     * Holds the deferred setup call. doDelayedFunc runs it once and then clears it.
     */
    private var delayedFunc: (() -> Unit)? = null

    /**
     * The route most recently passed to navigate2. setCurrentRoute resets it to null after one
     * second, so repeat navigations to the same route within that window are dropped.
     */
    private var currentRoute: String? = null

    internal val pageStateViewModel: CassettePageStateViewModel by viewModels()
    internal var currentScreenView: ScreenView? = null

    var cassetteLocator: CassetteServiceLocator = MGReBaseApplication.getInstance().getCassetteLocator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen view comes from the arguments and is handed to setScreen only when present.
        currentScreenView = getScreenView(arguments)
        currentScreenView?.let {
            setScreen(it)
        }
    }

    /**
     * Posts to the root view's message queue, so the work runs after the current callback instead
     * of inside it. Clearing after invoking means one assignment runs at most once, and a null
     * delayedFunc does nothing.
     */
    private fun doDelayedFunc() {
        val runDelayedFunc = {
            delayedFunc?.invoke()
            delayedFunc = null
        }
        binding.root.post(runDelayedFunc)
    }

    override fun onSideTabSelected() {
        if (!isAdded) {
            return
        }
        // Acts only when setup is still pending. If the parent does not implement
        // CassetteTabContainerInterface, the comparison is null == false, which is false, so
        // nothing runs.
        if (delayedFunc != null) {
            // 少し待ってから、親タブが push 状態でなければ遅延処理を実行する
            binding.root.postDelayed({
                if ((parentFragment as? CassetteTabContainerInterface)?.isInPushedState() == false) {
                    doDelayedFunc()
                }
            }, 150)
        }
    }

    override fun onPushLayout(layoutId: Long) {
        // Writing a layout id here restarts the deep-link LaunchedEffect in ScreenNavigation,
        // which rebuilds the stack as start layout then this id.
        pageStateViewModel.deepLinkPushTransitionState.value = layoutId
    }

    override fun onDeeplinkTrigger() {
        pageStateViewModel.requestScrollToTop()
    }

    override fun setInvalid() {
        isFragmentInvalid = true
    }

    private fun setCurrentRoute(route: String) {
        currentRoute = route
        // The coroutine is bound to the fragment's lifecycleScope. If that scope ends within the
        // second, the reset never happens.
        lifecycleScope.launch {
            delay(1000)
            runCatching {
                currentRoute = null
            }
        }
    }

    override fun createPresenter(): CassettePageContract.Presenter {
        return CassettePagePresenter(this, pageViewModel)
    }

    override val viewResourceId: Int = R.layout.fragment_cassette_page

    /**
     * The up button is shown only when a layout is pushed. Web navigation and the parent's tabs
     * are enabled only at the root. The parent also gets hashCode() to identify which page changed
     * its stack state. The order matters: an invalid page returns first, then a restored page
     * skips exactly one call.
     */
    private fun updateToolbarState() {
        if (isFragmentInvalid) {
            return
        }
        if (isOnRestored) {
            isOnRestored = false
            return
        }
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(isStacked)
                it.setDisplayShowHomeEnabled(isStacked)
            }
        }
        (activity as? WebViewContainerInterface)?.setNavigationControllable(!isStacked)
        (parentFragment as? CassetteTabContainerInterface)?.let {
            it.showTabs(!isStacked)
            it.onPageStackChanged(isStacked, hashCode())
        }
    }

    /**
     * While the fragment is not yet added, this retries every 200 ms. Each run clears frameLayout
     * first, so only one ComposeView is ever attached.
     */
    private fun setup() {
        if (isFragmentInvalid) {
            return
        }
        if (!isAdded) {
            binding.root.postDelayed( {
                setup()
            }, 200)
            return
        }
        pageStateViewModel.onSetup()
        binding.frameLayout.removeAllViews()
        binding.frameLayout.addView(ComposeView(requireContext()).apply {
            setContent {
                val navController = rememberNavController()
                // isStacked is read before routeLayoutId updates it, so the branches compare the
                // state before and after the move. If the destination carries a layout id and is
                // stacked after routing, that layout's flow is cleared and refetched with true. If
                // the page was stacked before and is not stacked now, for example after popping
                // back to layout/3 as the start, the parent is told the start layout is current
                // and the start layout is refetched with false.
                val listener = remember(navController) {
                    NavController.OnDestinationChangedListener { _, _, arguments ->
                        val isStacked = pageStateViewModel.isStacked
                        val layoutId = arguments?.getString(ARG_KEY_LAYOUT_ID)?.toLongOrNull()
                        val nonNullLayoutId = layoutId ?: startLayoutId
                        pageStateViewModel.routeLayoutId(nonNullLayoutId)
                        this@CassettePageFragment.isStacked = pageStateViewModel.isStacked
                        updateToolbarState()
                        if ((layoutId != null) && this@CassettePageFragment.isStacked) {
                            pageViewModel.clearLayoutFlow(layoutId, initialTabIdx)
                            presenter.fetchLayout(layoutId, initialTabIdx, true)
                        } else {
                            if (isStacked) {
                                val parent = parentFragment
                                val cassetteTabParent: CassetteTabContainerInterface? = if (parent is CassetteTabContainerInterface) parent else null
                                cassetteTabParent?.setCurrentLayout(startLayoutId)
                                presenter.fetchLayout(startLayoutId, initialTabIdx, false)
                            }
                        }
                    }
                }
                // Sharing the controller through the activity-scoped model exposes it beyond this
                // composition.
                navController.addOnDestinationChangedListener(listener)
                pageViewModel.run {
                    this.navController = navController
                }
                MGReCassetteTheme {
                    ScreenNavigation(navController = navController, startLayoutId)
                }
            }
        })

        (activity as? FragmentActivity)?.let {
            // Tied to viewLifecycleOwner, so the provider goes away with the view. It acts only
            // while RESUMED. Home is consumed (true) even when not stacked, but it dispatches a
            // back press only when a layout is pushed.
            it.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    MGReLogger.d("onBackPressed: ${startLayoutId} ${lifecycle.currentState}")
                    if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return false
                    }
                    return when (menuItem.itemId) {
                        android.R.id.home -> {
                            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                if (isStacked) {
                                    activity?.onBackPressedDispatcher?.onBackPressed()
                                }
                            }
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }, viewLifecycleOwner)
        }
    }

    /**
     * The layout id is popped from pageStateViewModel before the back press is dispatched, so the
     * stack state already matches when the destination listener fires.
     */
    private fun doPopBackIfNeeded() {
        if (mustPopBackOnResume) {
            // 復帰時に一つ前の画面へ戻る
            mustPopBackOnResume = false
            pageStateViewModel.popLayoutId()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * push されたレイアウトに遷移している場合 fetch する
     */
    private fun fetchIfInPushedState() {
        // The push is fetched with true, the same flag the destination listener uses for stacked
        // layouts.
        val pushedTopLayoutId = pageStateViewModel.pushedTopLayoutId
        if (pushedTopLayoutId != null) {
            presenter.fetchLayout(pushedTopLayoutId, initialTabIdx, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracks visibility on the view lifecycle, not the fragment lifecycle. isVisibleToUser is
        // true only between ON_RESUME and ON_PAUSE of the view.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> pageStateViewModel.isVisibleToUser = true
                    Lifecycle.Event.ON_PAUSE -> pageStateViewModel.isVisibleToUser = false
                    else -> {}
                }
            }
        )

        // isShowWebView lives in the activity-scoped model, so it survives the view being
        // recreated and brings the web view container back.
        if (isViewRestored) {
            // set flag for updateToolbarState() not to handle twice
            isOnRestored = true
            if (pageViewModel.isShowWebView) {
                showWebView()
            }
        }

        // If not yet resumed, the layout is seeded from the start group so data is ready early,
        // and the ComposeView build waits in delayedFunc until onResume.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            setup()
        } else {
            // onResume() の処理を後でやる
            startCassetteGroup?.let {
                pageViewModel.initLayout(startLayoutId, initialTabIdx, it)
            }
            delayedFunc = {
                setup()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Order matters. The deferred setup is posted first. The toolbar then reflects isStacked.
        // A pending pop back runs next. Any pushed top layout is refetched last.
        doDelayedFunc()
        updateToolbarState()
        doPopBackIfNeeded()
        fetchIfInPushedState()
    }

    override fun onPause() {
        super.onPause()
        // Any screen brightness override made while this page was shown is dropped when it pauses.
        resetBrightness()
    }

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    override fun openPushedWebView(uri: Uri) {
        val mgreWebViewNavigationType = MGReWebViewNavigationType.NAVIGATION_BACK_ONLY
        // Opens with back-only navigation. On success, the page marks itself to pop one layout on
        // resume, so returning from the web view does not land on the page that launched it. On
        // failure, it logs a warning and shows an error alert.
        val isOpened = MGReWebHandler.openWebSite(requireContext(), uri, mgreWebViewNavigationType, "", true)
        if (isOpened) {
             mustPopBackOnResume = true
        } else {
            val msg = RuntimeException("Failed to open web site: $uri")
            MGReLogger.w(msg)
            showAlert(getString(R.string.error_can_not_display))
        }
    }

    override fun changePushedPageToModal(layoutId: Long) {
        // The flag is set before the activity starts, so when the user comes back, onResume pops
        // the pushed layout that became a modal.
        mustPopBackOnResume = true
        val intent = CassetteActivity.createIntent(
                layoutId = layoutId,
                mustShowBackButton = false)
        startActivity(intent)
    }

    override fun showSearchBar(searchBar: SearchBar?) {
        (parentFragment as? CassetteTabContainerInterface)?.setPushedPageHasSearchBar(searchBar)
    }

    /**
     * Records the state in the activity-scoped model, so onViewCreated can restore it after
     * recreation.
     */
    private fun showWebView() {
        binding.webviewFragmentContainer.visibility = View.VISIBLE
        binding.frameLayout.visibility = View.GONE
        pageViewModel.isShowWebView = true
    }

    private fun setupWebView(uri: Uri) {
        // replace swaps any previous web view child, and commit is applied later, not at once.
        val fragment = CassetteWebViewFragment.newInstance(uri)
        childFragmentManager.beginTransaction().apply {
            replace(R.id.webview_fragment_container, fragment)
            commit()
        }
    }

    /**
     * 横スライドのアニメーション付きで composable を登録する
     */
    private fun NavGraphBuilder.composable2(
            route: String,
            content: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit)
    ) {
        // Entering and pop-exiting slide horizontally over 500 ms with FastOutSlowInEasing. The {
        // it } offset is the full width, so a pushed layout slides in from one full width away and
        // slides back out the same way when popped.
        val durationMills = 500
        val animationSpec = tween<IntOffset>(durationMillis = durationMills, easing = FastOutSlowInEasing)

        composable(
                route = route,
                enterTransition = {
                    slideInHorizontally(animationSpec = animationSpec) { it }
                },
                exitTransition = null,
                popEnterTransition = null,
                popExitTransition = {
                    slideOutHorizontally(animationSpec = animationSpec) { it }
                },
                content = content,
        )
    }

    private fun NavController.navigate2(route: String) {
        // Drops a navigation to the route already taken within the last second, for example a
        // double tap on the same link.
        if (currentRoute == route) {
            MGReLogger.d("route is same: $route")
            return
        }
        setCurrentRoute(route)
        navigate(route)
    }

    /**
     * Compares only against currentRoute, so it is true just within the one-second window after
     * navigate2.
     */
    private fun NavController.isSameRoute(route: String): Boolean {
        return currentRoute == route
    }

    /**
     * レイアウト間の遷移を NavHost で行う
     */
    @Composable
    fun ScreenNavigation(navController: NavHostController, startLayoutId: Long = 0) {
        // LocalContext is read here because transit is a plain function and cannot read
        // composition locals itself.
        val localContext = LocalContext.current
        val pushId by pageStateViewModel.deepLinkPushTransitionState
        LaunchedEffect(pushId) {
            // -1 means no pending push. The stack is cleared and rebuilt as the start layout,
            // popping the whole graph inclusively. The effect then waits for the first back stack
            // entry, marks the stack pushed, and navigates to pushId. Example: onPushLayout(12) on
            // a page starting at 3 leaves layout/3 then layout/12. Resetting to -1 lets the same
            // id trigger again, and that restart is skipped by this check.
            if (pushId != -1L) {
                pageStateViewModel.clearStack()
                val route = getRoute(layoutId = startLayoutId)
                navController.navigate(route = route) {
                    // popBack する
                    popUpTo(navController.graph.id) {
                        inclusive = true
                    }
                }
                navController.currentBackStackEntryFlow.firstOrNull()
                pageStateViewModel.setStackPushed()
                navController.navigate(route = getRoute(layoutId = pushId))
                pageStateViewModel.deepLinkPushTransitionState.value = -1L
            }
        }

        fun transit(link: CassetteLink) {
            // The service locator gets the first chance. The fragment handles the link only when
            // transit returns false. isCustomCassette is true when there is no additionalInfo, or
            // when the cassette type is CUSTOM, and it decides which path sends the analytics
            // event.
            if (!cassetteLocator.transit(localContext, link)) {
                val isCustomCassette = if (link.additionalInfo != null) {
                    link.additionalInfo?.cassetteData?.type == CassetteData.CassetteType.CUSTOM
                } else {
                    true
                }
                when (link) {
                    is Link.Layout -> {
                        val toLayoutId = link.id
                        // The stack is marked pushed and the parent is told only for a different
                        // route. navigate2 may still drop the move if the same route was used
                        // within the last second. A non-push layout opens in a new
                        // CassetteActivity instead.
                        if (link.isPush) {
                            val route = getRoute(toLayoutId)
                            // 同じ layout でなければスタックに積む
                            if (!navController.isSameRoute(route)) {
                                pageStateViewModel.setStackPushed()
                                val parent = parentFragment
                                if (parent is CassetteTabContainerInterface) {
                                    parent.setCurrentLayout(toLayoutId)
                                }
                            }
                            navController.navigate2(route)
                        } else {
                            localContext.startActivity(
                                CassetteActivity.createIntent(toLayoutId, link.groupId)
                            )
                        }
                    }
                    is Link.Web -> {
                        val webEvent = CassetteAnalyticsUtil.generateItemTapEvent(
                            link = link,
                            tabIndex = getTabIdx(arguments),
                        )
                        if (isCustomCassette) {
                            cassetteLocator.sendCustomCassetteEvent(localContext, link, webEvent)
                        } else {
                            sendEvent(webEvent)
                        }

                        val mgreWebViewNavigationType = MGReWebViewNavigationType.NAVIGATION_BACK_ONLY
                        if (!MGReWebHandler.openWebSite(
                                requireContext(),
                                link.url,
                                mgreWebViewNavigationType)) {
                            val msg = RuntimeException("Failed to open web site: ${link.url}")
                            MGReLogger.w(msg)
                            showAlert(getString(R.string.error_can_not_display))
                        }
                    }
                    is Link.UrlScheme -> {
                        val module = CassetteDeeplinkModule.get()
                        val toLayoutId = module.getLayoutId(link.url)
                        // A deep link that resolves to this page's start layout is handled in
                        // place. The return also skips the keyboard hiding and focus request at
                        // the end.
                        if (toLayoutId != null && toLayoutId == startLayoutId) {
                            // 同じレイアウト内のリンクはここで処理
                            CassetteDeeplinkModule.get().doInsideLayoutDeeplink(link.url)
                            return
                        }
                        val urlEvent = CassetteAnalyticsUtil.generateItemTapEvent(
                                link = link,
                                tabIndex = getTabIdx(arguments),
                        )
                        if (isCustomCassette) {
                            cassetteLocator.sendCustomCassetteEvent(localContext, link, urlEvent)
                        } else {
                            sendEvent(urlEvent)
                        }
                        openUrlScheme(link.url)
                    }
                }
            }
            // Runs after every tap handled here or by the locator, except the in-layout deep link
            // above. Moving focus to frameLayout takes it away from any text field.
            hideKeyboard(binding.root)
            binding.frameLayout.requestFocus()
        }

        // Every layout uses the same route pattern and composable. The layout id is parsed from
        // the string argument and falls back to the start layout when missing or not numeric.
        NavHost(navController, startDestination = getRoute(startLayoutId)) {
            composable2(ROUTE_LAYOUT) { backStackEntry ->
                val routeLayoutId = backStackEntry.arguments?.getString(ARG_KEY_LAYOUT_ID)?.toLongOrNull() ?: startLayoutId
                // Starts as null, which CassetteScreen renders as nothing until the flow's first
                // emission.
                val screenData by pageViewModel.layoutFlow(routeLayoutId, initialTabIdx, pageStateViewModel.containerStateFlow, this@CassettePageFragment).collectAsState(initial = null)
                CassetteScreen(data = screenData) { link ->
                    transit(link)
                }
            }
        }
    }

    /**
     * @param data        表示するデータ。null の場合は何も表示しない
     * @param onLinkClick リンクがタップされたときの処理
     */
    @Composable
    fun CassetteScreen(data: CassetteScreenData?, onLinkClick: ((CassetteLink) -> Unit) = {}) {
        // The saved key holds the hash of the cassette group last shown and survives recreation.
        // Scroll is reset to the top only when a new group's hash differs, so refreshes of the
        // same group keep their position.
        if (data == null) return

        // レイアウトが変わったときだけスクロール位置を戻す
        val scrollPositionKey = rememberSaveable {
            mutableStateOf(data.cassetteGroup.hashCode())
        }

        if (data.settings.isLazy) {
            val configuration = LocalConfiguration.current
            val height = configuration.screenHeightDp
            val cassettes = data.cassettes
            val lazyState = rememberLazyListState()
            // Recreated whenever data changes. On first composition, visibleItemsInfo is usually
            // empty, so the initial visibility update runs only when layout info already exists.
            val videoCoordinator = remember(data) {
                val coordinator = VideoCassetteCoordinator.create(data, this.lifecycle)
                // 初期状態での visibility を反映
                if (lazyState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                    coordinator.updateVisibility(
                            lazyState.firstVisibleItemIndex,
                            lazyState.layoutInfo.visibleItemsInfo.size
                    )
                }
                coordinator
            }
            val visibilityState = remember(videoCoordinator) {
                // Yields (-1, -1) when there is no video, so the effect below skips it. Otherwise
                // only a change in first index or visible count restarts the effect: scrolling
                // from item 2 to item 3 with 4 items visible gives (3, 4).
                derivedStateOf {
                    if (videoCoordinator.hasVideo) {
                        Pair(lazyState.firstVisibleItemIndex, lazyState.layoutInfo.visibleItemsInfo.size)
                    } else {
                        Pair(-1, -1)
                    }
                }
            }

            LaunchedEffect(visibilityState.value) {
                val (firstVisibleItemIndex, visibleItemsCount) = visibilityState.value
                if (firstVisibleItemIndex >= 0 && visibleItemsCount >= 0) {
                    videoCoordinator.updateVisibility(firstVisibleItemIndex, visibleItemsCount)
                }
            }

            LaunchedEffect(data.cassetteGroup) {
                if (!data.cassetteGroup.hashCode().equals(scrollPositionKey.value)) {
                    lazyState.scrollToItem(0, 0)
                    scrollPositionKey.value = data.cassetteGroup.hashCode()
                }
            }
            // Collects scroll-to-top requests, such as onDeeplinkTrigger, for as long as this
            // branch stays composed.
            LaunchedEffect(Unit) {
                pageStateViewModel.requestScrollToTopEventFlow.collect {
                    lazyState.scrollToItem(0, 0)
                }
            }

            LazyColumnScrollbar(
                    state = lazyState,
                    settings = ScrollbarSettings.Default.copy(
                            scrollbarPadding = 4.dp,
                            thumbThickness = 4.dp,
                            thumbUnselectedColor = appSubElementColor(),
                            hideDisplacement = 0.dp
                    )
            ) {
                CassetteLazyColumnContent(
                        maxHeight = height,
                        lazyListState = lazyState,
                        cassettes = cassettes,
                        videoCoordinator = videoCoordinator,
                        onClickScreen = onLinkClick
                )
            }
        } else {
            // Vertical scrolling is added only when settings.scrollable is set. The scrollbar is
            // still drawn with the same scrollState either way.
            var modifier = Modifier.fillMaxSize()
            val scrollState = rememberScrollState()
            if (data.settings.scrollable) {
                modifier = modifier.verticalScroll(scrollState)
            }

            LaunchedEffect(data.cassetteGroup) {
                if (!data.cassetteGroup.hashCode().equals(scrollPositionKey.value)) {
                    scrollState.scrollTo(0)
                    scrollPositionKey.value = data.cassetteGroup.hashCode()
                }
            }
            LaunchedEffect(Unit) {
                pageStateViewModel.requestScrollToTopEventFlow.collect {
                    scrollState.scrollTo(0)
                }
            }

            ColumnScrollbar(
                    state = scrollState,
                    settings = ScrollbarSettings.Default.copy(
                            scrollbarPadding = 4.dp,
                            thumbThickness = 4.dp,
                            thumbUnselectedColor = appSubElementColor(),
                            hideDisplacement = 0.dp
                    )
            ) {
                ColumnShape(
                        modifier = modifier,
                        items = data.cassettes,
                        content = { cassette ->
                            cassette.Render(onLinkClick = onLinkClick)
                        }
                )
            }
        }
    }

    /**
     * Returns early when there is no activity or no window attributes. Assigning the attributes
     * back applies the change, and BRIGHTNESS_OVERRIDE_NONE lets the window follow the system
     * brightness again.
     */
    private fun resetBrightness() {
        val window = activity?.window ?: return
        val layout = window.attributes ?: return
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity?.window?.attributes = layout
    }
}
