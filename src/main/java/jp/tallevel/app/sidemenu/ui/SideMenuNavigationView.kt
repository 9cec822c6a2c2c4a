/*
 * A drawer view that fills a RecyclerView with side-menu entries built from the stored app
 * configuration, and adds a developer section in debug builds. init() must run before update(),
 * setUnReadCount() or the drawer-closed callback, because it creates the lateinit adapter. It
 * wires a SideMenuAdapter with the custom settings list and also registers the hosting context as
 * a click listener when that context implements the interface. Opening the drawer records a screen
 * view with the analytics manager, and closing it rebuilds the list for the adapter's
 * updateIfModified.
 */
package jp.tallevel.app.sidemenu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.debug.DevelopDebugBuildConfig
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.DEVELOPERS_MENU
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.sidemenu.ui.DefaultSideMenuAdapter
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface

import unnamed.SideMenuCustomSettings

class SideMenuNavigationView : NavigationView, DrawerLayout.DrawerListener {
    /**
     * Public vars start from the app-wide instances so that init() can replace them.
     */
    var prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
    var resourceUtils: ResourceUtils = ResourceUtils
    var gaManger: GAManagerInterface = MGReBaseApplication.getGAManager()

    private var recyclerView: RecyclerView? = null
    /**
     * Assigned only in init(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DefaultSideMenuAdapter

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    override fun onDrawerStateChanged(newState: Int) {}
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
    override fun onDrawerOpened(drawerView: View) {
        gaManger.trackingPage(ScreenView(resourceUtils.getString(R.string.ea_sidemenu)))
    }

    override fun onDrawerClosed(drawerView: View) {
        update()
    }

    fun init(
        recyclerView: RecyclerView,
        prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
        resourceUtils: ResourceUtils = ResourceUtils,
        gaManger: GAManagerInterface = MGReBaseApplication.getGAManager()
    ) {
        this.prefs = prefs
        this.resourceUtils = resourceUtils
        this.gaManger = gaManger

        this.recyclerView = recyclerView
        // The adapter starts empty and must be assigned before update(), because makeItems asks it
        // which custom codes it accepts.
        adapter = SideMenuAdapter(
            context = context,
           items = emptyList(),
            clickListener = SideMenuClickListener(context),
            customList = SideMenuCustomSettings.list
        )
        update()
        (context as? SideMenuClickListenerInterface)?.let {
            adapter.addOnClickListener(it)
        }
        // Attached only after the first update() has filled the list.
        recyclerView.adapter = adapter
    }

    fun setUnReadCount(countStr: String?) {
        adapter.setUnReadCount(countStr)
    }

    fun update() {
        adapter.updateIfModified(makeItems())
    }

    fun resetScrollPosition() {
        recyclerView?.scrollToPosition(0)
    }

    private fun makeItems(): List<SideMenuInterface> {
        // A missing configuration or side-menu section yields an empty list. Otherwise the
        // adapter's isAcceptCustomItem is passed as the check for custom codes.
        val menuData = prefs.appConfigurations?.sideMenu?.let {
            SideMenuDataUtils.toSideMenuDataList(it) { code -> adapter.isAcceptCustomItem(code) }
        } ?: listOf()
        if (!DevelopDebugBuildConfig.DEBUG) return menuData
        // Debug builds append a headline and an item with itemType DEVELOPERS_MENU, which
        // SideMenuClickListener routes to CustomDevelopActivity.
        return menuData.toMutableList().apply {
            this.add(SideMenuHeadline(headline = "開発者向け"))
            this.add(
                SideMenuItem(
                    attribute = SideMenuAttribute(
                        label = "開発者メニュー",
                        itemType = SideMenuItemIdCase.DEVELOPERS_MENU,
                        code = SideMenuItemIdCase.DEVELOPERS_MENU.name
                    )
                )
            )
        }
    }
}
