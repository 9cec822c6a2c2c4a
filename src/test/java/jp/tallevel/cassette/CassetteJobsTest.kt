/*
 * Runs the cassette screens under Robolectric with CassetteTabsApplication, whose bottom bar holds
 * four cassette tabs and a membership tab, and with ApiServerRule serving the layouts. The screens
 * are drawn with Compose, so the helpers gather text both from plain TextViews and from the
 * unmerged semantics trees of every Compose root. tap clicks through semantics actions rather than
 * through views. Before each test, start resets the shared Compose UI dispatcher and logs in.
 * shows waits until a text appears and returns everything on screen at that moment. Links are
 * followed by building each next Activity from the Intent that nextStarted returns.
 */
package jp.tallevel.cassette

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.cassette.CassetteModule1
import jp.tallevel.app.cassette.CassetteModule2
import jp.tallevel.app.cassette.CassetteModule3
import jp.tallevel.app.cassette.CassetteModule4
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.splash.SplashActivity
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.CassetteActivity
import jp.tallevel.cassette.ui.page.CassettePageViewModel
import jp.tallevel.datamodel.cassette.HorizontalList
import androidx.lifecycle.ViewModelProvider
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.scan.ScanActivity
import androidx.appcompat.widget.SearchView
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The app with cassette tabs (CassetteModule1..4, layouts 1..4) in its bottom bar, as a cassette build sets them. */
class CassetteTabsApplication : MyApplication() {
    /**
     * The getter builds the list anew on each read and the setter drops every write, so the bottom
     * bar always gets these five modules.
     */
    override var bottomNavigationModules: List<TabModule>
        get() = listOf(CassetteModule1.get(), CassetteModule2.get(), CassetteModule3.get(), CassetteModule4.get(), CustomMembershipModule)
        set(_) {}
}

/** The cassette jobs from the app's start against the stand-in's layouts 1..5 (5 is on no tab). */
@RunWith(RobolectricTestRunner::class)
@Config(application = CassetteTabsApplication::class)
class CassetteJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    @Before
    fun start() {
        AppTesting.bindSingletonsToThisApplication()
        // Compose runs the main thread's windows, and the sending of their state changes, on one
        // dispatcher for the whole JVM. A task or frame it had scheduled when the last test's
        // looper was reset never comes, and it would wait for it for good: it schedules anew.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        // The fields are private, so they are looked up by name and opened with isAccessible;
        // getDeclaredField throws NoSuchFieldException if the dispatcher class has no field of
        // that name.
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { dispatcher.javaClass.getDeclaredField(it).apply { isAccessible = true }.setBoolean(dispatcher, false) }
        logIn()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Walks the view tree and collects the unmerged semantics nodes of every Compose root, so each
     * text node stays separate instead of being merged into its parent.
     */
    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Text holds a list of annotated strings; a node without one yields an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** What the screen shows: the texts of its views and of its Compose views. */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> composeNodes(view).flatMap { it.texts() }
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls the whole window until the text is among the shown texts and returns that full list,
     * so callers can assert on the rest of the screen as of the same moment.
     */
    private fun shows(activity: Activity, text: String) = waitFor(text) { texts(activity.window.decorView).takeIf { text in it } }

    /** Taps the Compose node showing [text] (or its nearest clickable parent). */
    private fun tap(root: View, text: String) {
        // first throws if no node shows the text; the climb fails at node!! if it passes the root
        // without finding an OnClick action.
        var node: SemanticsNode? = composeNodes(root).first { text in it.texts() }
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun aCassetteTabShowsItsGroupAndComponents() {
        val main = main()
        val shown = shows(main, "Butter croissant")
        // Only Butter croissant is waited for; the other texts must already be on screen in the
        // same snapshot, and the failure message lists everything shown.
        assertTrue(shown.toString(), shown.containsAll(listOf("Top", "Winter fair", "Pick up", "280 yen", "Cafe latte")))
    }

    /** A layout link pushes that layout inside the tab; a URL scheme and a web link open their pages. */
    @Test
    fun tappingLinksPushesALayoutInTheTabOrOpensTheirPages() {
        val main = main()
        shows(main, "Campaign")
        tap(main.window.decorView, "Campaign")
        // Asks MainActivity's ViewModelProvider, so the test reads the activity-scoped instance.
        val pushed = ViewModelProvider(main)[CassettePageViewModel::class.java]
        // Waits until layout 2 has loaded the group with id 21. It then checks that group's single
        // horizontal list and that the current back stack entry carries layoutId 2 as a string.
        val group = waitFor("layout 2") { pushed.getCassetteGroupStateFlow(2L).value.takeIf { it.id == 21L } }
        assertEquals(listOf("Green Leaf", "Blue Harbor", "Sun Bakery"), group.cassettes.filterIsInstance<HorizontalList>().single().items.map { it.title?.text })
        assertEquals("2", pushed.navController!!.currentBackStackEntry!!.arguments!!.getString("layoutId"))

        // Layout 1 is opened as a modal CassetteActivity in order to follow an item link and a web
        // link.
        val modal = Robolectric.buildActivity(CassetteActivity::class.java, CassetteActivity.createIntent(1L)).setup().get()
        shows(modal, "Butter croissant")
        tap(modal.window.decorView, "Butter croissant")
        val link = nextStarted()
        assertEquals("tallevel://item?item_id=1", link.dataString)
        // The item link is followed through DeepLinkEntryPointActivity and MainActivity until
        // ItemDetailActivity is started; the modal is still used for the next tap.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        nextStarted("ItemDetailActivity")
        tap(modal.window.decorView, "Winter fair")
        assertEquals("http://127.0.0.1:8090/campaign", nextStarted().dataString)
    }

    @Test
    fun deepLinkToALayoutOnNoTabOpensTheModalAndAnUnknownOneSaysItCannotBeShown() {
        val main = main()
        shows(main, "Pick up")
        // Layout 5 is on no bottom tab, so the link ends in a CassetteActivity started from
        // MainActivity.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://cassette?layout_id=5"))).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        val modal = nextStarted("CassetteActivity")
        val activity = Robolectric.buildActivity(CassetteActivity::class.java, modal).setup().get()
        shows(activity, "Featured")

        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://cassette?layout_id=99"))).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        // The message for layout 99 may come as a toast or as a dialog; the block checks the
        // latest toast text first and otherwise the texts of the latest dialog's window.
        waitFor("the message") {
            (ShadowToast.getTextOfLatestToast() ?: ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).joinToString() })
                ?.takeIf { "This cannot be shown." in it }
        }
    }

    @Test
    fun theHeaderSearchBarOpensTheSearchURLWithTheQueryOrTheScannedCode() {
        val activity = Robolectric.buildActivity(CassetteActivity::class.java, CassetteActivity.createIntent(5L)).setup().get()
        shows(activity, "Featured")
        val search = activity.requireViewById<View>(jp.tallevel.core.R.id.itemSearchView)
        search.requireViewById<SearchView>(jp.tallevel.core.R.id.searchView).setQuery("rye bread", true)
        // The space in the query is encoded as a plus sign in the search URL.
        assertEquals("http://127.0.0.1:8090/items/search?q=rye+bread", nextStarted().dataString)

        search.requireViewById<View>(jp.tallevel.core.R.id.barcode).performClick()
        // The scan is started for a result. The test builds ScanActivity from that intent and only
        // creates it, lets it finish with a code, then passes its result code and intent back to
        // the cassette activity.
        val scan = shadowOf(activity).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, scan.intent).create().get()
        scanner.finishWithUrl("4901234567894")
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("http://127.0.0.1:8090/items/search?code=4901234567894", nextStarted().dataString)
    }

    @Test
    fun theMembersCardCassetteShowsTheMemberCodeAndATapBrightens() {
        val main = main()
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_cassette3
        // The code is compared with spaces removed, but tap then looks for the shown text, spaces
        // included.
        val code = waitFor("the member code") { texts(main.window.decorView).firstOrNull { it.replace(" ", "") == "M00000001" } }
        tap(main.window.decorView, code)
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, main.window.attributes.screenBrightness)
    }

    @Test
    fun bottomTabLayoutsArePrefetchedAtStartAndAfterAFavouriteChange() {
        val tabs = listOf(1L, 2L, 3L, 4L)
        // Clears the four tab layouts first, so finding them later shows that the splash fetched
        // them.
        tabs.forEach { CassetteLayoutRepository.clearLayoutLiveData(it) }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        nextStarted("MainActivity")
        // Checked right after MainActivity is started, with no wait, so all four layouts must
        // already be present by then; the stored cache may lag behind and is waited for.
        assertEquals(tabs, tabs.filter { CassetteLayoutRepository.getLayout(it) != null })
        waitFor("the cache") { CassetteLayoutRepository.prefs.cassetteLayouts?.map { it.id }?.takeIf { it.containsAll(tabs) } }

        // Dropping layout 1 and posting the favourite change event must bring layout 1 back.
        CassetteLayoutRepository.clearLayoutLiveData(1L)
        RxEventBus.post(FavoriteMyBrandChangeEvent)
        waitFor("the refetch") { CassetteLayoutRepository.getLayout(1L) }
    }
}
