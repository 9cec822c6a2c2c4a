/*
 * Exercises the store features through the app's screens: the store tab's map and list, the
 * conditions, area and text searches, store and favourite links, and the in-store detection made
 * when the app returns to the foreground. Each next screen is built from the intent its caller
 * started, taken with nextStarted, so navigation runs through the app's code. Before each test the
 * singletons are bound, the shared conditions are reset, location permission is granted and the
 * position is set at the Shinjuku store; the last tests check the rules under these jobs directly.
 */
package jp.tallevel.store

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.SearchView
import android.content.ComponentName
import android.content.IntentFilter
import androidx.fragment.app.DialogFragment
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.event.InStoreDetectedEvent
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.store.domain.model.StoreConditionsSelect
import jp.tallevel.store.domain.model.StoreConditionsSelectItem
import jp.tallevel.store.domain.model.StoreConditionsType
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.service.StampCardLocalNotificationService
import jp.tallevel.store.domain.model.StoreConditionsViewModel
import jp.tallevel.store.ui.conditions.StoreConditionsActivity
import jp.tallevel.store.ui.conditions.select.StoreConditionsSelectActivity
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.store.ui.detail.kotlin.StoreDetailFragment
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoresActivity
import jp.tallevel.store.ui.search.kotlin.StoreSearchActivity
import org.json.JSONArray
import org.json.JSONObject
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.store.ui.map.kotlin.storelist.StoreListActivity
import jp.tallevel.testing.AppTesting.texts
import jp.tallevel.testing.AppTesting.row
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.app
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robohost.HostLocation
import robohost.HostMap

/** The store jobs from the app's store tab, the store links and the foreground return, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    @Before
    fun start() {
        AppTesting.bindSingletonsToThisApplication()
        // StoreConditionsViewModel keeps the chosen conditions for the run of the app, so without
        // the reset a filter chosen in one test would narrow the next test's stores.
        StoreConditionsViewModel.reset()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        HostLocation.set(35.6909, 139.7003) // at the Shinjuku store
    }

    @After
    fun reset() = HostLocation.reset()

    /** Opens [link] as Android delivers it and builds the screen it leads to. */
    private fun <T : Activity> openLink(link: String, screen: Class<T>): T {
        // DeepLinkEntryPointActivity passes the link to MainActivity, which starts the target
        // screen, found among the started intents by its simple class name.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        return Robolectric.buildActivity(screen, nextStarted(screen.simpleName)).setup().get()
    }

    /** The next started activity with [action], skipping others. */
    private fun started(action: String): Intent = waitFor(action) {
        // Started intents without the action are dropped as the sequence is drained, so a later
        // nextStarted does not see them.
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }
    }

    private fun storeTab(): MainActivity {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the store item in the bottom navigation shows the store tab on a logged-in
        // main screen.
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_store
        return main
    }

    @Test
    fun theMapPinsTheNearestStoresAndListsThemAPinOpensTheDetail() {
        val main = storeTab()
        // The list has rows once the stores near the set position have loaded; the nearest, the
        // Shinjuku store, comes first.
        val list = waitFor("the store list") { main.findViewById<RecyclerView>(R.id.storeRecyclerView)?.takeIf { it.childCount > 0 } }
        assertEquals("Shinjuku Store", texts(list.getChildAt(0)).first())
        // At the starting zoom eleven single pins show; clicking the Shibuya pin adds an info
        // window as the last child of the map area, and clicking that window starts the detail for
        // store id 2.
        val pins = waitFor("the pins") { HostMap.markers().takeIf { it.size == 11 } }
        HostMap.click(pins.first { it.title == "Shibuya Store" })
        val window = waitFor("the store window") { main.requireViewById<ViewGroup>(R.id.rootMapArea).let { it.getChildAt(it.childCount - 1) }.takeIf { "Shibuya Store" in texts(it) } }
        window.performClick()
        assertEquals(2L, nextStarted("StoreDetailActivity").extras!!.getLong("store_id"))
        // Zoomed out, the Tokyo area stores make one cluster; it opens the store list.
        HostMap.current().moveCamera(CameraUpdateFactory.zoomTo(6f))
        // Clustering drops the marker count below 11; a cluster marker is told from a store pin by
        // its null title.
        val cluster = waitFor("a cluster") { HostMap.markers().takeIf { it.size < 11 }?.firstOrNull { it.title == null } }
        HostMap.click(cluster)
        val storeList = Robolectric.buildActivity(StoreListActivity::class.java, nextStarted("StoreListActivity")).setup().get()
        assertTrue("Ginza Store" in texts(storeList.window.decorView))
    }

    @Test
    fun aStoreLabelChosenInTheConditionsNarrowsTheMapAndStaysForTheSearch() {
        val main = storeTab()
        // The list shows once this map has its stores (the host map may still hold an earlier test's pins).
        waitFor("the store list") { main.findViewById<RecyclerView>(R.id.storeRecyclerView)?.takeIf { it.childCount > 0 } }
        main.requireViewById<View>(R.id.filter).performClick()
        val conditionsIntent = nextStarted("StoreConditionsActivity")
        // The conditions and select screens are built from the intents their callers started, and
        // each result is handed back with receiveResult, which lets the conditions screen and then
        // the map apply the choice.
        val conditions = Robolectric.buildActivity(StoreConditionsActivity::class.java, conditionsIntent).setup().get()
        val rows = conditions.requireViewById<RecyclerView>(R.id.recyclerView)
        // The store label row comes last, after the brand row.
        waitFor("the condition rows") { rows.getChildAt(rows.childCount - 1).takeIf { rows.childCount >= 2 } }.performClick()
        val selectIntent = nextStarted("StoreConditionsSelectActivity")
        val select = Robolectric.buildActivity(StoreConditionsSelectActivity::class.java, selectIntent).setup().get()
        row(select.requireViewById(R.id.recyclerView), "Parking").performClick()
        select.requireViewById<View>(R.id.submit_button).performClick()
        shadowOf(conditions).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        conditions.requireViewById<View>(R.id.submit_button).performClick()
        shadowOf(main).receiveResult(conditionsIntent, shadowOf(conditions).resultCode, shadowOf(conditions).resultIntent)
        // Only the five stores labelled Parking stay pinned; comparing sets ignores the order of
        // the pins.
        waitFor("the Parking stores") { HostMap.markers().map { it.title }.toSet().takeIf { it == setOf("Ikebukuro Store", "Yokohama Store", "Kawasaki Store", "Nagoya Store", "Sapporo Store") } }
        // The condition stays for a text search in the same run of the app.
        main.requireViewById<SearchView>(R.id.store_search_view).setQuery("Store", true)
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java, nextStarted("StoreSearchActivity")).setup().get()
        // The search screen shows the kept condition; row waits for the Nagoya store, and the
        // Shinjuku store, not among the Parking stores, is not listed.
        assertEquals("Parking", search.requireViewById<TextView>(R.id.conditions).text.toString())
        row(search.requireViewById(R.id.recyclerView), "Nagoya Store")
        assertTrue(texts(search.requireViewById(R.id.recyclerView)).none { it == "Shinjuku Store" })
    }

    @Test
    fun theAreaListSearchesThePrefectureTapped() {
        val main = storeTab()
        // Clearing and then requesting focus on the search field brings up the area list inside
        // the search view.
        main.requireViewById<View>(androidx.appcompat.R.id.search_src_text).run { clearFocus(); requestFocus() }
        val areas = waitFor("the area list") { main.requireViewById<ViewGroup>(R.id.search_view).findViewById<RecyclerView>(R.id.recyclerView) }
        row(areas, "Kanagawa").performClick()
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java, nextStarted("StoreSearchActivity")).setup().get()
        val list = search.requireViewById<RecyclerView>(R.id.recyclerView)
        row(list, "Kawasaki Store")
        // Tapping Kanagawa opens the search for that prefecture; of the rows ending in Store,
        // sorted, only its two stores are listed.
        assertEquals(listOf("Kawasaki Store", "Yokohama Store"), texts(list).filter { it.endsWith(" Store") }.sorted())
    }

    @Test
    fun aTextSearchPagesItsResults() {
        server.serve {
            val stores = getJSONArray("stores")
            // Copies of the first store, with ids 101 to 114 and names Extra Store 1 to 14, make
            // the query Store match more than one page.
            for (i in 1..14) stores.put(JSONObject(stores.getJSONObject(0).toString()).put("id", 100 + i).put("name", "Extra Store $i"))
        }
        val main = storeTab()
        main.requireViewById<SearchView>(R.id.store_search_view).setQuery("Store", true)
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java, nextStarted("StoreSearchActivity")).setup().get()
        val list = search.requireViewById<RecyclerView>(R.id.recyclerView)
        val first = waitFor("the first page") { list.adapter!!.itemCount.takeIf { it > 0 } }
        // Scrolling far past the end loads the next page; the wait ends only when the count has
        // grown by exactly 5 over the first page.
        list.scrollBy(0, 100_000)
        waitFor("the second page") { list.adapter!!.itemCount.takeIf { it == first + 5 } }
    }

    @Test
    fun aStoreLinkOpensTheDetailWithCallRouteWebAndFavourite() {
        logIn()
        // The device has a dialer and a maps app.
        val apps = shadowOf(app.packageManager)
        // A dialer for tel and a maps app for geo are registered with default-category filters, so
        // the call and route buttons have an activity to start.
        for ((action, scheme) in listOf(Intent.ACTION_DIAL to "tel", Intent.ACTION_VIEW to "geo")) {
            val component = ComponentName("device.$scheme", "device.$scheme.Main")
            apps.addActivityIfNotPresent(component)
            apps.addIntentFilterForActivity(component, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        val detail = openLink("tallevel://store?store_id=2", StoreDetailActivity::class.java)
        val screen = detail.supportFragmentManager.fragments.filterIsInstance<StoreDetailFragment>().single().binding
        val favourite = screen.favoriteButton
        waitFor("the store") { texts(detail.window.decorView).takeIf { "Shibuya Store" in it && "Open late" in it } }
        screen.shopPhoneButton.performClick()
        // started skips other launches; the dial intent's data is the store's number as a tel URI.
        assertEquals("tel:03-0000-0002", started(Intent.ACTION_DIAL).data.toString())
        screen.shopMapButton.performClick()
        assertEquals("geo", started(Intent.ACTION_VIEW).data!!.scheme)
        screen.webUrl.performClick()
        // The web button's intent, written as a URI, holds the local server's page path for store
        // 2.
        assertTrue(nextStarted().toUri(0).contains("127.0.0.1:8090/stores/2"))
        // The member already favours store 2, so the button starts as Remove and reads Add after
        // the click.
        assertEquals("Remove from favourites", favourite.text.toString())
        favourite.performClick()
        waitFor("the store unfavourited") { favourite.takeIf { it.text.toString() == "Add to favourites" } }
    }

    @Test
    fun favouriteStoresAreListedAndSeveralRemovedAtOnce() {
        // The member's favourites are set to stores 1, 2 and 3 before login.
        server.serve { getJSONArray("members").getJSONObject(0).put("_favorite_store_ids", JSONArray(listOf(1, 2, 3))) }
        logIn()
        val favourites = openLink("tallevel://favorite_store", FavoriteStoresActivity::class.java)
        val list = favourites.requireViewById<RecyclerView>(R.id.recyclerView)
        val edit = favourites.requireViewById<TextView>(R.id.button)
        row(list, "Ginza Store")
        // The first click enters editing, the Shinjuku and Ginza rows are marked, and the second
        // click removes them, leaving only the Shibuya store.
        edit.performClick()
        row(list, "Shinjuku Store").performClick()
        row(list, "Ginza Store").performClick()
        edit.performClick()
        waitFor("the store left") { texts(list).filter { it.endsWith(" Store") }.takeIf { it == listOf("Shibuya Store") } }
    }

    /** Logs in, opens the main screen and brings the app back from the background: the detection it makes. */
    private fun returnToTheForeground(): InStoreDetectedEvent {
        // The notification service's static instance field is set to null by reflection, so any
        // instance from an earlier test is dropped.
        StampCardLocalNotificationService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        logIn()
        var detected: InStoreDetectedEvent? = null
        // The subscription is made before the main screen is built so no detection is missed; it
        // keeps the event seen and is disposed once one has come.
        val subscription = RxEventBus.toFlowable(InStoreDetectedEvent::class.java).subscribe { detected = it }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pausing and stopping, then starting and resuming, takes the main screen to the
        // background and back, the return that makes the detection.
        main.pause().stop()
        main.start().resume()
        return waitFor("the store detection") { detected }.also { subscription.dispose() }
    }

    /**
     * Because this is a getter, each read takes a fresh shadow of the notification manager.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun onReturnToTheForegroundTheStoreIsDetectedAndTheCheckInNotified() {
        assertEquals("Shinjuku Store", returnToTheForeground().inStoreDataModel.detectedNearestStore!!.name)
        // The check-in notification's text is read from the android.text extra.
        val notice = waitFor("the check-in notification") { notifications.allNotifications.firstOrNull() }
        assertEquals("Welcome to Shinjuku Store! You got a stamp.", notice.extras.getString("android.text"))
    }

    // Rules the jobs rest on.

    @Test
    fun awayFromEveryStoreNoStoreIsDetectedAndNothingNotified() {
        HostLocation.set(35.681236, 139.767125) // Tokyo Station, a kilometre from the Ginza store
        // Away from the stores, no nearest store is detected and no notification is posted.
        assertNull(returnToTheForeground().inStoreDataModel.detectedNearestStore)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aGuestIsAskedToLogInInsteadOfFavouritingAStore() {
        // A guest account from the join API is saved in place of a login.
        val join = ApiServiceFactory.createServiceFor(JoinApi::class.java).join().blockingGet().content!!
        assertTrue(AccountManager.getInstance().saveAccount(join))
        val detail = Robolectric.buildActivity(StoreDetailActivity::class.java, StoreDetailActivity.createIntent(2)).setup().get()
        val favourite = detail.supportFragmentManager.fragments.filterIsInstance<StoreDetailFragment>().single().binding.favoriteButton
        waitFor("the store") { favourite.takeIf { it.text.toString() == "Add to favourites" } }
        // As a guest, the click shows a dialog fragment asking to log in, and the button keeps its
        // Add text.
        favourite.performClick()
        waitFor("the login request") { detail.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } }
        assertEquals("Add to favourites", favourite.text.toString())
    }

    @Test
    fun aChosenConditionNoLongerOfferedLeavesTheQuery() {
        // brand builds a selected brand item with the id and the name b plus the id, for example
        // b1.
        fun brand(id: Long) = StoreConditionsSelectItem(StoreConditionsType.BRAND, StoreConditionsSelectItem.DisplayType.DATA, id, "b$id", null, null, true)
        val conditions = StoreConditionsViewModel.getInstance()
        conditions.setBrandList(listOf(brand(1), brand(3)))
        conditions.updateStoreFilter(StoreConditionsSelect(brands = listOf(brand(1), brand(2))))
        // The offered brands are 1 and 3; of the chosen 1 and 2 only 1 is offered, so the id
        // string is 1. An empty choice then gives null.
        assertEquals("1", conditions.brandIdString)
        conditions.updateStoreFilter(StoreConditionsSelect())
        assertNull(conditions.brandIdString)
    }
}
