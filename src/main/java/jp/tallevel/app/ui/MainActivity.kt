/*
 * Hosts the tab screen and wires its toolbar, drawer side menu and bottom navigation together.
 * onCreate builds the views in a set order, then observes the cart and InformationReadEvent. It
 * refreshes the side menu's unread badge on that event and on every resume. Incoming intents, both
 * at first creation and through onNewIntent, go to handleIntent. handleIntent logs notification
 * opens and passes a URI to callDeepLink, which hands it to UriPageMoveManager with this activity
 * as listener. moveUriEvent then selects a tab or opens a page. The one Rx subscription is held in
 * a CompositeDisposable that is released in onDestroy.
 */
package jp.tallevel.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.event.InformationReadEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.manager.InformationManager
import jp.tallevel.app.manager.InformationUnreadCountReceiver
import jp.tallevel.app.manager.NotificationLogManager
import jp.tallevel.app.service.MGReNotificationService
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.sidemenu.ui.SideMenuNavigationView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabFragmentClickListener
import jp.tallevel.core.TabModule
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.net.IntentUtils
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.kotlin.MGReTabBaseActivity
import jp.tallevel.core.ui.toolbar.MainToolbarContainer
import jp.tallevel.core.ui.toolbar.MainToolbarContainerListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.InformationUnreadCount

/**
 * メインのタブ画面: BottomTabs.tabs を下部タブに並べ、ツールバーとサイドメニューを持つ。
 * 起動時の intent の data とディープリンクは [UriPageMoveManager] に渡す。
 */
class MainActivity : MGReTabBaseActivity(), UriPageMoveListener, MainToolbarContainerListener {

    override val layoutResourceId: Int = R.layout.activity_main
    override val containerId: Int = R.id.container
    /**
     * findViewById runs on each access, so this is null before setContentView and in layouts
     * without bottom_navigation.
     */
    override val bottomNavigationView: BottomNavigationView?
        get() = findViewById(R.id.bottom_navigation)

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var sideMenu: SideMenuNavigationView
    private lateinit var toolbarContainer: MainToolbarContainer
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResourceId)
        val toolbar = requireViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = requireViewById(R.id.drawer_layout)
        // app_name is used for both the open and the close descriptions. syncState makes the
        // toolbar icon match the drawer's current state.
        ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name).also {
            drawerLayout.addDrawerListener(it)
            it.syncState()
        }

        // With attachToRoot set to true, inflate returns navigation_container itself, so side_menu
        // is looked up inside it.
        sideMenu = layoutInflater.inflate(R.layout.view_side_menu, requireViewById<FrameLayout>(R.id.navigation_container), true)
            .requireViewById(R.id.side_menu)
        sideMenu.init(sideMenu.requireViewById<RecyclerView>(R.id.side_menu_list))
        // Registering the side menu as a drawer listener lets it react when the drawer opens or
        // closes.
        drawerLayout.addDrawerListener(sideMenu)

        // The tab icons are told apart by their own colours.
        bottomNavigationView?.itemIconTintList = null
        initCreateView(savedInstanceState)
        toolbarContainer = MainToolbarContainer(tabFragmentManager, this)
        // The title follows every later tab change, and the next line sets it once for the tab
        // current at creation.
        tabFragmentManager.setTabSelectedListener { updateTitle(it) }
        updateTitle(tabFragmentManager.currentTabModule)

        // A null cart value and a cart without items both count as false because of the == true
        // check.
        CartManager.liveDate.observe(this) { toolbarContainer.hasCartItem = it?.hasItem == true }
        // Events may be posted from any thread, so they are moved to the main thread before the
        // badge refresh starts.
        RxEventBus.toFlowable(InformationReadEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { updateUnreadCount() })
            .addTo(disposable)

        requestMultiplePermissionIfNeeded(IntentUtils.isShowLocationDialogFirst(intent))
        // Only on first creation; after recreation the same intent would otherwise open its deep
        // link a second time.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent, such as the location-dialog flag,
        // see the newest one.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * 通知から開かれた時は開封を記録して [StartNotificationEvent] を送り、通知の URL スキームへ、
     * そうでなければ intent の data へ移る
     */
    private fun handleIntent(intent: Intent) {
        // The URL extra takes precedence over intent.data for every intent, so a push intent
        // without a URL extra still falls back to its data. If neither exists, nothing opens.
        if (MGReNotificationService.hasMGRePushInIntent(intent)) {
            // A missing id yields the -1 default, which takeIf rejects, so nothing is logged; id 0
            // is still logged.
            intent.getIntExtra(KEY_NOTIFICATION_ID, -1).takeIf { it >= 0 }?.let { NotificationLogManager.log(it.toLong()) }
            RxEventBus.post(StartNotificationEvent(intent))
        }
        (intent.getStringExtra(KEY_NOTIFICATION_URL_SCHEME)?.let { Uri.parse(it) } ?: intent.data)?.let { callDeepLink(it) }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the badge each time the screen returns, since items may have been read
        // elsewhere.
        updateUnreadCount()
    }

    override fun onDestroy() {
        // Stops event delivery before teardown so the handler does not touch views after
        // destruction.
        disposable.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While the drawer is open, Back only closes it; a second press then reaches the default
        // handling.
        if (drawerLayout.isDrawerOpen(sideMenu.parent as FrameLayout)) {
            drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    override fun getTabFragmentClickListener(): TabFragmentClickListener = object : TabFragmentClickListener {
        // Both the check and the action are handed to the tapped TabModule, so each tab decides
        // whether it can be selected.
        override fun isNotMoveTab(tabModule: TabModule): Boolean = tabModule.isNotMoveTab

        override fun notMoveTabEvent(tabModule: TabModule) {
            tabModule.notMoveTabEvent(this@MainActivity)
        }
    }

    override fun callDeepLink(uri: Uri) {
        // The drawer is closed first so the page opened next is not left covered.
        drawerLayout.closeDrawers()
        UriPageMoveManager.openUri(uri, this)
    }

    override fun getActivity(): Activity = this

    /**
     * タブの ID があればそのタブを選び、ページ名と詳細の ID があればその詳細画面をタブの上に開く
     */
    override fun moveUriEvent(pageName: String?, detailParam: String?, tabId: Int?, uri: Uri?) {
        // An id with no matching menu item is ignored, leaving the selection unchanged.
        if (tabId != null && bottomNavigationView?.menu?.findItem(tabId) != null) {
            bottomNavigationView?.selectedItemId = tabId
        }
        // This is independent of the tab check: given both a valid tab id and a page name, the tab
        // is selected first and the page then opens over it.
        if (pageName != null) {
            MGReBaseApplication.getInstance().moveUriEvent(this, pageName, detailParam)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarContainer.onCreateOptionsMenu(menu, menuInflater)
        return true
    }

    /**
     * The toolbar container handles the item first; super is asked only when the container returns
     * false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        toolbarContainer.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    override fun requestToolbarUpdate() {
        // Invalidating makes the framework call onCreateOptionsMenu again, so the toolbar
        // container rebuilds the menu.
        invalidateOptionsMenu()
    }

    override fun showToolbarIcon(show: Boolean) {
        supportActionBar?.setDisplayShowHomeEnabled(show)
    }

    private fun updateTitle(tabModule: TabModule) {
        // The title comes from the menu item at the module's index, so the module list and the
        // menu are expected to share one order; for example, the third module takes item 2's
        // title.
        val position = MGReBaseApplication.getInstance().bottomNavigationModules.indexOf(tabModule)
        supportActionBar?.title = bottomNavigationView?.menu?.getItem(position)?.title
    }

    private fun updateUnreadCount() {
        InformationManager.getUnreadCount(
            SharedPreferencesManager.getInstance().informationLastUpdatedAt,
            object : InformationUnreadCountReceiver {
                override fun onSuccess(unreadCount: InformationUnreadCount) {
                    // Positive counts become text, so 3 gives "3"; 0 or less passes null.
                    sideMenu.setUnReadCount(unreadCount.count.takeIf { it > 0 }?.toString())
                }

                // A failed request leaves the badge as it was.
                override fun onFail(error: MGReError) {}
            }
        )
    }

    companion object {
        /**
         * Extra keys read by handleIntent: the notification id to log and the URL scheme to open.
         */
        private const val KEY_NOTIFICATION_ID = "KeyNotificationId"
        private const val KEY_NOTIFICATION_URL_SCHEME = "KeyNotificationUrlscheme"

        /**
         * Builds a plain intent from the application context with no flags; callers add any they
         * need.
         */
        fun createIntent(): Intent = Intent(MyApplication.getAppContext(), MainActivity::class.java)

        fun setShowLocationDialogFirst(intent: Intent) {
            // Marks the intent so that onCreate, through IntentUtils.isShowLocationDialogFirst,
            // requests permissions in that mode.
            IntentUtils.setShowLocationDialogFirst(intent)
        }
    }
}
