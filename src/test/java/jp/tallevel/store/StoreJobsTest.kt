package jp.tallevel.store

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.store.ui.map.kotlin.storelist.StoreListActivity
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.app
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        HostLocation.set(35.6909, 139.7003) // at the Shinjuku store
        logIn()
    }

    @After
    fun reset() = HostLocation.reset()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun storeTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_store
        return main
    }

    @Test
    fun theMapPinsTheNearestStoresAndListsThemAPinOpensTheDetail() {
        val main = storeTab()
        val list = waitFor("the store list") { main.findViewById<RecyclerView>(R.id.storeRecyclerView)?.takeIf { it.childCount > 0 } }
        assertEquals("Shinjuku Store", texts(list.getChildAt(0)).first())
        val pins = waitFor("the pins") { HostMap.markers().takeIf { it.size == 11 } }
        HostMap.click(pins.first { it.title == "Shibuya Store" })
        val window = waitFor("the store window") { main.requireViewById<ViewGroup>(R.id.rootMapArea).let { it.getChildAt(it.childCount - 1) }.takeIf { "Shibuya Store" in texts(it) } }
        window.performClick()
        assertEquals(2L, nextStarted("StoreDetailActivity").extras!!.getLong("store_id"))
        // Zoomed out, the Tokyo area stores make one cluster; it opens the store list.
        HostMap.current().moveCamera(CameraUpdateFactory.zoomTo(6f))
        val cluster = waitFor("a cluster") { HostMap.markers().takeIf { it.size < 11 }?.firstOrNull { it.title == null } }
        HostMap.click(cluster)
        val storeList = Robolectric.buildActivity(StoreListActivity::class.java, nextStarted("StoreListActivity")).setup().get()
        assertTrue("Ginza Store" in texts(storeList.window.decorView))
    }
}
