/*
 * Walks the brand and item screens end to end under Robolectric, with ApiServerRule answering the
 * app's requests and server.serve blocks editing the JSON it answers with before a test starts. By
 * default each screen is built from the Intent that nextStarted returns for it, so a test follows
 * the app's own navigation one Activity at a time. waitFor polls until its block returns non-null
 * and hands that value back, which is how the tests wait for data loaded after setup. The later
 * tests pin down rules the flows rest on: child categories, paging, recreation and a required
 * brand.
 */
package jp.tallevel.brand

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.R
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.splash.SplashActivity
import jp.tallevel.brand.ui.container.BrandPageContainerFragment
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.item.ui.category.ItemCategoryListActivity
import jp.tallevel.item.ui.childcategory.ItemChildCategoryListActivity
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity
import jp.tallevel.item.ui.itemdetail.ItemDetailFragment
import jp.tallevel.item.ui.searchresults.ItemSearchResultsActivity
import jp.tallevel.testing.AppTesting.texts
import jp.tallevel.testing.AppTesting.row
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.app
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The brand and item jobs from the app's brand tab, the splash and the item links, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BrandItemJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    @Before
    fun bind() = AppTesting.bindSingletonsToThisApplication()

    /**
     * setup drives the Activity through create, start and resume; the default intent is the one
     * nextStarted returns for the screen's simple name.
     */
    private fun <T : Activity> build(screen: Class<T>, intent: Intent = nextStarted(screen.simpleName)): T =
        Robolectric.buildActivity(screen, intent).setup().get()

    /**
     * Logs in first, then builds MainActivity from an explicit Intent and switches the bottom bar
     * to the brand item, returning the activity for the test to inspect.
     */
    private fun brandTab(): MainActivity {
        logIn()
        val main = build(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_brand
        return main
    }

    @Test
    fun theBrandTabShowsTheConfiguredBrandPagesInTabs() {
        val main = brandTab()
        val tabs = waitFor("the brand tabs") {
            // runCatching turns a binding that cannot be read yet into null, so waitFor keeps
            // polling until a container shows exactly three tabs.
            main.supportFragmentManager.fragments.filterIsInstance<BrandPageContainerFragment>().firstNotNullOfOrNull { f ->
                runCatching { f.binding.tabs }.getOrNull()?.takeIf { it.tabCount == 3 }
            }
        }
        assertEquals(listOf("Green Leaf", "Blue Harbor", "Sun Bakery"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun withoutBrandPagesTheSettingsButtonOpensTheFavouriteBrands() {
        // An empty tabs array in the brand contents setting leaves the container with no brand
        // pages.
        server.serve { getJSONObject("app_configurations").getJSONObject("contents_setting").getJSONObject("brand").put("tabs", JSONArray()) }
        val main = brandTab()
        val container = waitFor("the brand tab") { main.supportFragmentManager.fragments.filterIsInstance<BrandPageContainerFragment>().firstOrNull() }
        val settings = waitFor("the settings button") { container.binding.settingsBtn.takeIf { it.isShown } }
        settings.performClick()
        // getBooleanExtra defaults to true here, so a missing is_first extra fails just as a true
        // one would.
        assertEquals(false, nextStarted("FavoriteBrandsActivity").getBooleanExtra("is_first", true))
    }

    @Test
    fun favouriteBrandsChosenOnTheFirstRunAreSavedAndTheTabsFollow() {
        logIn()
        SharedPreferencesManager.getInstance().isFirstBrandListShow = true // a new member's first start
        var changed = false
        // Subscribed before the splash so that the change event is caught, and disposed before the
        // assertions.
        val subscription = RxEventBus.toFlowable(FavoriteMyBrandChangeEvent::class.java).subscribe { changed = true }
        // With the first-run flag set, the splash is expected to lead to FavoriteBrandsActivity,
        // which the next build picks up through nextStarted.
        build(SplashActivity::class.java, Intent(app, SplashActivity::class.java))
        val favourites = build(FavoriteBrandsActivity::class.java)
        row(favourites.requireViewById(R.id.recyclerView), "Sun Bakery").performClick()
        favourites.requireViewById<View>(R.id.completeButton).performClick()
        // The screen finishing is taken as the end of the save; only then are the event and the
        // stored tab setting checked.
        waitFor("the saved brands") { favourites.takeIf { it.isFinishing } }
        subscription.dispose()
        assertTrue("change event", changed)
        assertEquals(listOf("Sun Bakery"), AppConfigurationsManager.getBrandTabSetting().map { it.getBrandPageSetting().brandTab.name })
    }

    @Test
    fun itemCategoriesLeadToTheResultsAndTheDetailWithItsImagesAndOnlineStore() {
        logIn()
        // The item deep link goes through DeepLinkEntryPointActivity, and MainActivity and the
        // category list are then built from the intents it led to.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://item"))).setup()
        build(MainActivity::class.java)
        val categories = build(ItemCategoryListActivity::class.java)
        row(categories.requireViewById(R.id.recyclerView), "Bread").performClick()
        val results = build(ItemSearchResultsActivity::class.java)
        row(results.requireViewById(R.id.recyclerView), "Butter croissant").performClick()
        val detail = build(ItemDetailActivity::class.java)
        val screen = detail.supportFragmentManager.fragments.filterIsInstance<ItemDetailFragment>().single().binding
        // The detail fills in after setup, so the test waits for its description text before
        // checking the image pager and the store button.
        waitFor("the item") { texts(detail.window.decorView).takeIf { "Our butter croissant." in it } }
        assertEquals(1, screen.itemDetailImages.viewpager.adapter!!.count)
        screen.itemDetailDescription.onlineStoreButton.performClick()
        // toUri(0) flattens the Intent, including its data URI, into one string for the contains
        // check.
        assertTrue(nextStarted().toUri(0).contains("127.0.0.1:8090/items/1/stores"))
    }

    @Test
    fun anItemSearchByTextOrBarcodeOpensTheSearchPage() {
        logIn()
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://item"))).setup()
        build(MainActivity::class.java)
        val categories = build(ItemCategoryListActivity::class.java)
        // Passing true submits the query, which is expected to start the keyword search page.
        categories.requireViewById<SearchView>(R.id.searchView).setQuery("croissant", true)
        assertTrue(nextStarted().toUri(0).contains("127.0.0.1:8090/web/items/search?keyword=croissant"))
        categories.requireViewById<View>(R.id.barcode).performClick()
        val scan = nextStarted("ScanActivity")
        // Hands the categories screen the result a scan would return, with the code in the
        // key_result_scan_url extra.
        shadowOf(categories).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("key_result_scan_url", "4900000000001"))
        assertTrue(nextStarted().toUri(0).contains("127.0.0.1:8090/web/items/search?barcode=4900000000001"))
    }

    // Rules the jobs rest on.

    @Test
    fun aCategoryWithChildrenOpensThemAndAChildsItemsArePaged() {
        // Adds a child category Mugs (id 31), copied from the first category, under that category.
        // It also adds 25 items copied from the first item but filed under Mugs.
        server.serve {
            val categories = getJSONArray("item_categories")
            val mugs = JSONObject(categories.getJSONObject(0).toString()).put("id", 31).put("code", "mugs").put("name", "Mugs")
            categories.getJSONObject(0).put("child_categories", JSONArray().put(mugs))
            val items = getJSONArray("items")
            for (i in 1..25) items.put(JSONObject(items.getJSONObject(0).toString()).put("id", 100 + i).put("name", "Mug $i")
                .put("categories", JSONArray().put(JSONObject().put("id", 31).put("code", "mugs").put("name", "Mugs"))))
        }
        logIn()
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://item"))).setup()
        build(MainActivity::class.java)
        row(build(ItemCategoryListActivity::class.java).requireViewById(R.id.recyclerView), "Bread").performClick()
        row(build(ItemChildCategoryListActivity::class.java).requireViewById(R.id.recyclerView), "Mugs").performClick()
        val list = build(ItemSearchResultsActivity::class.java).requireViewById<RecyclerView>(R.id.recyclerView)
        val first = waitFor("the first page") { list.adapter!!.itemCount.takeIf { it > 0 } }
        // Scrolls far past the end so the last row comes into view and the next page is requested.
        list.scrollBy(0, 100_000)
        // The second page must add exactly five rows; for example, if the first page shows 20 of
        // the 25 mug items, the count must reach 25.
        waitFor("the second page") { list.adapter!!.itemCount.takeIf { it == first + 5 } }
    }

    @Test
    fun theFavouriteBrandsScreenRecreatedKeepsItsListAndItsButtons() {
        logIn()
        val screen = Robolectric.buildActivity(FavoriteBrandsActivity::class.java, FavoriteBrandsActivity.createIntent(true)).setup()
        // row is used here only to look up the Sun Bakery row, before and after recreate.
        row(screen.get().requireViewById(R.id.recyclerView), "Sun Bakery")
        val favourites = screen.recreate().get()
        row(favourites.requireViewById(R.id.recyclerView), "Sun Bakery")
        assertTrue(favourites.requireViewById<View>(R.id.completeButton).isShown)
        assertTrue(favourites.requireViewById<View>(R.id.cancelButton).isShown)
    }

    @Test
    fun whereABrandIsRequiredNothingIsSavedWithoutOne() {
        // brand_select_required is set in the served JSON before login.
        server.serve { put("brand_select_required", true) }
        logIn()
        val favourites = build(FavoriteBrandsActivity::class.java, FavoriteBrandsActivity.createIntent(false))
        val screen = favourites.supportFragmentManager.fragments.single()
        row(favourites.requireViewById(R.id.recyclerView), "Sun Bakery")
        favourites.requireViewById<View>(R.id.completeButton).performClick()
        // The request to choose a brand shows as a DialogFragment among the screen fragment's
        // children, and the activity stays open.
        waitFor("the request to choose a brand") { screen.childFragmentManager.fragments.firstOrNull { it is DialogFragment } }
        assertFalse(favourites.isFinishing)
    }
}
