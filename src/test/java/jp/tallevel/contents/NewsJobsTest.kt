/*
 * Drives the app from its entry points under Robolectric, against JSON served by ApiServerRule
 * that a test may edit through serve before it logs in and opens a screen. The open helper hands a
 * deep link to DeepLinkEntryPointActivity and then builds each following screen itself from the
 * intent the previous one started, so every hop of the app's navigation really runs. The list and
 * click helpers find the recycler of the page on show and tap its rows once they exist, waiting
 * through waitFor because the data arrives asynchronously. Assertions read on-screen texts,
 * adapter counts and the data of the next started intent.
 */
package jp.tallevel.contents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.contents.ui.list.ContentListPictureCardAdapter
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.splash.SplashActivity
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.views
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** News lists and detail, information, startup popups and the media viewer, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {

    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own rule
     * and server.
     */
    @get:Rule
    val server = ApiServerRule(appPort = true)

    /**
     * Runs before every test, ahead of any screen being built.
     */
    @Before
    fun bind() = AppTesting.bindSingletonsToThisApplication()

    /**
     * Collects the text of every TextView under the window, inside lists as well, so a label or
     * title can be checked wherever it sits.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Builds the class named by the intent's component with that same intent and takes it through
     * setup (create to resume), so the screen sees the extras and data it was started with; the
     * cast is unchecked, so a wrong T fails only where the caller uses the result.
     */
    private fun <T : Activity> start(intent: Intent): T =
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** Opens [link] as Android delivers it, through the main screen, and gives the screen it starts. */
    private fun <T : Activity> open(link: String, screen: String): T {
        // The entry screen only passes the link on: its next started intent is the main screen,
        // which must be built in turn to start the screen the link names.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        start<MainActivity>(nextStarted())
        return start(nextStarted(screen))
    }

    /**
     * Finds a news item by id on the assumption that the served array holds ids 1, 2, 3… in order,
     * so id 3 is read from index 2.
     */
    private fun news(data: JSONObject, id: Int) = data.getJSONArray("news").getJSONObject(id - 1)

    /** The news list of the page shown (the tab pager's own recycler left out). */
    private fun list(activity: Activity): RecyclerView = waitFor("a loaded list") {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; the current page's view
        // is the holder at adapter position currentItem, and is null until it is laid out.
        val pager = views(activity.window.decorView).filterIsInstance<ViewPager2>().firstOrNull()
        val page = pager?.let { (it.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(it.currentItem)?.itemView }
        // With no pager the whole window is searched; a recycler whose parent is the pager is
        // skipped, and so is an empty one, so null comes back until a list has rows.
        views(page ?: activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.parent !is ViewPager2 && (it.adapter?.itemCount ?: 0) > 0 }
    }

    private fun click(list: RecyclerView, position: Int) {
        // Scrolling first lays out the row, since findViewHolderForAdapterPosition gives null for
        // a position that has no view yet.
        list.scrollToPosition(position)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    @Test
    fun theNewsTabsOfTheConfigurationListTheirNewsWithBanners() {
        logIn()
        // Tab ids count from 1 and pager positions from 0, so tab_id=3 must show page 2.
        val top = open<Activity>("tallevel://news?tab_id=3", "ContentTopActivity")
        // The link's tab (the third) is brought to the front.
        waitFor("the third tab") { views(top.window.decorView).filterIsInstance<ViewPager2>().single().takeIf { it.currentItem == 2 } }
        val list = list(top)
        assertTrue(texts(top).containsAll(listOf("All", "Food", "Events")))
        // Tab 3 (Events) holds news 3 and 6, under the banner header.
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(texts(top).contains("Winter fair starts"))
    }

    @Test
    fun theSecondNewsLinkListsTheNewsOfItsOwnTabs() {
        logIn()
        val top = open<Activity>("tallevel://news2", "ContentTopActivity")
        // Its first tab (Campaigns) holds news 4, 6 and 7, under the banner header.
        assertEquals(4, list(top).adapter!!.itemCount)
        assertTrue(texts(top).toString(), texts(top).containsAll(listOf("Campaigns", "Store notices", "Members-only tasting event")))
    }

    @Test
    fun eachTabTakesTheListLayoutItsConfigurationNames() {
        server.serve {
            val tabs = getJSONObject("app_configurations").getJSONObject("contents_setting").getJSONObject("news")
                .getJSONArray("bottom_items").getJSONObject(0).getJSONArray("tabs")
            // The first three tabs of the first bottom item become two_column, grid and
            // picture_card in that order, which the checks below follow page by page.
            listOf("two_column", "grid", "picture_card").forEachIndexed { i, type -> tabs.getJSONObject(i).getJSONObject("layout").put("type", type) }
        }
        logIn()
        val top = open<Activity>("tallevel://news?tab_id=1", "ContentTopActivity")
        // The tabs are rebuilt when the fetched configuration differs from the one the screen started with.
        val layouts = listOf<(RecyclerView) -> Boolean>(
            { (it.layoutManager as? GridLayoutManager)?.spanCount == 2 },
            { (it.layoutManager as? GridLayoutManager)?.spanCount == 3 },
            { it.adapter is ContentListPictureCardAdapter },
        )
        layouts.forEachIndexed { page, layout ->
            waitFor<RecyclerView>("page $page") {
                // The page is set again on every try, so the check still holds after the tabs are
                // rebuilt from the fetched configuration.
                views(top.window.decorView).filterIsInstance<ViewPager2>().single().setCurrentItem(page, false)
                list(top).takeIf(layout)
            }
        }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        server.serve {
            val all = getJSONArray("news")
            (8..27).forEach { all.put(JSONObject(all.getJSONObject(0).toString()).put("id", it).put("title", "News $it")) }
        }
        logIn()
        val list = list(open("tallevel://news?tab_id=1", "ContentTopActivity"))
        // The first page holds 20 of the 27 news under the banners.
        assertEquals(1 + 20, list.adapter!!.itemCount)
        // Row 20 is the last one loaded (20 news after the banner at row 0); reaching it fetches
        // the rest, for 1 + 27 = 28 rows.
        list.scrollToPosition(20)
        waitFor("the second page") { list.adapter!!.itemCount.takeIf { it == 1 + 27 } }
    }

    @Test
    fun aNewsDeepLinkOpensItsDetailAndACassetteLinkItsList() {
        logIn()
        val detail = open<Activity>("tallevel://news?news_id=3", "ContentDetailActivity")
        waitFor("the detail") { texts(detail).takeIf { "Winter fair starts" in it } }
        assertTrue(texts(detail).contains("Winter fair starts. Read more in the app."))
        // Cassette 101 holds news 1, 3, 5 and 7.
        val cassette = open<Activity>("tallevel://news?cassette_id=101", "ContentTopActivity")
        // One banner row plus the cassette's four news.
        assertEquals(1 + 4, list(cassette).adapter!!.itemCount)
    }

    @Test
    fun theDetailButtonAndTheListOpenByViewType() {
        server.serve {
            // News 1 opens as a web view and news 2 as an app link; news 3 gets only a url and
            // label, so its row still opens the detail screen and the url goes on its button.
            news(this, 1).put("view_type", "webview").put("url", "http://127.0.0.1:8090/web/news/1")
            news(this, 2).put("view_type", "url_scheme").put("url", "tallevel://coupon?coupon_id=1")
            news(this, 3).put("url", "http://127.0.0.1:8090/web/news/3").put("link_label", "More")
        }
        logIn()
        val top = open<Activity>("tallevel://news?tab_id=1", "ContentTopActivity")
        val list = list(top)
        // Row 0 is the banner header, so row 1 is news 1, row 2 news 2 and row 3 news 3.
        click(list, 1)
        assertEquals(Uri.parse("http://127.0.0.1:8090/web/news/1"), nextStarted("MGReWebViewActivity").data)
        click(list, 2)
        // The app's own link goes out as a view intent that the app's link entry takes.
        val scheme = nextStarted()
        assertEquals(Uri.parse("tallevel://coupon?coupon_id=1"), scheme.data)
        // Resolving the intent through the package manager checks that the app's manifest sends
        // this link to its own entry screen.
        assertEquals(DeepLinkEntryPointActivity::class.java.name, AppTesting.app.packageManager.resolveActivity(scheme, 0)!!.activityInfo.name)
        click(list, 3)
        val detail = start<Activity>(nextStarted("ContentDetailActivity"))
        // The click listener is waited for, as the detail screen binds the button only once its
        // content is shown.
        waitFor("the detail button") { detail.findViewById<View>(R.id.detailBtn)?.takeIf { it.hasOnClickListeners() } }.performClick()
        assertEquals(Uri.parse("http://127.0.0.1:8090/web/news/3"), nextStarted("MGReWebViewActivity").data)
    }

    @Test
    fun theInformationListClearsTheUnreadCountAndOpensADetail() {
        logIn()
        // Reads the stored header each time the token is asked for and strips its scheme, so the
        // API calls go out as the logged-in user.
        val token = { SharedPreferencesManager.getInstance().getAuthorizationHeader()!!.removePrefix("Bearer ") }
        val api = server.create(InformationApi::class.java, token)
        // Four items are unread before the list is opened; the check after the list is loaded sees
        // none.
        assertEquals(4, api.getUnreadCount(null).blockingGet().content!!.count)
        val list = open<Activity>("tallevel://information", "InformationListActivity")
        waitFor("the list") { texts(list).takeIf { "Terms of use updated" in it } }
        // The list stores when it was last updated: nothing is newer than that any more.
        assertEquals(0, api.getUnreadCount(SharedPreferencesManager.getInstance().informationLastUpdatedAt).blockingGet().content!!.count)
        click(list(list), 1)
        val detail = start<Activity>(nextStarted("InformationDetailActivity"))
        waitFor("the detail") { texts(detail).takeIf { "System maintenance on 12/20" in it } }
    }

    /** Starts the app as the launcher does and taps the startup popup's detail button: the detail screen it opens. */
    private fun popup(detail: String): Intent {
        logIn()
        // Started with no intent, as the launcher starts it; the splash then starts the main
        // screen, which shows the popup.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = start<FragmentActivity>(nextStarted("MainActivity"))
        waitFor("the popup") { main.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } }
            .requireView().requireViewById<View>(R.id.detail_btn).performClick()
        return start<Activity>(nextStarted(detail)).intent
    }

    @Test
    fun theNewsPopupOpensItsDetail() {
        // With the served data unchanged, the popup's detail button opens news 1.
        assertEquals(1L, popup("ContentDetailActivity").getParcelableExtra<News>("news")!!.id)
    }

    @Test
    fun theInformationPopupOpensItsDetail() {
        // Replaces the popup with one for information 2.
        server.serve { put("popup", JSONObject().put("action_type", "popup_info").put("information_id", 2)) }
        assertEquals(2L, popup("InformationDetailActivity").getParcelableExtra<Information>("information")!!.id)
    }

    @Test
    fun theMediaViewerPagesImagesAndPlaysAVideo() {
        server.serve {
            // Adds a second media entry, a copy of the first turned into a video with its own
            // file, so the detail pager holds two pages.
            news(this, 1).getJSONArray("media").put(JSONObject(news(this, 1).getJSONArray("media").getJSONObject(0).toString())
                .put("type", "video").put("file", "http://127.0.0.1:8090/static/news-1.mp4"))
        }
        logIn()
        val detail = open<Activity>("tallevel://news?news_id=1", "ContentDetailActivity")
        val pager = waitFor("the images") { detail.findViewById<ViewPager>(R.id.viewPager)?.takeIf { (it.adapter?.count ?: 0) == 2 } }
        // Tapping the first clickable view in the image pager opens the media viewer.
        views(pager).first { it.hasOnClickListeners() }.performClick()
        val viewer = start<Activity>(nextStarted("MediaViewerActivity"))
        assertTrue(texts(viewer).contains("1 / 2"))
        val pages = viewer.requireViewById<ViewPager>(R.id.player_view)
        pages.setCurrentItem(1, false)
        assertTrue(texts(viewer).contains("2 / 2"))
        // On the video page, the clickable image with no tag is tapped, which starts the video
        // player.
        views(pages).filterIsInstance<ImageView>().first { it.tag == null && it.hasOnClickListeners() }.performClick()
        val player = start<Activity>(nextStarted("VideoPlayerActivity")).requireViewById<PlayerView>(R.id.player_view).player!!
        // The player must be loaded with the video's file url.
        assertEquals(Uri.parse("http://127.0.0.1:8090/static/news-1.mp4"), player.currentMediaItem!!.localConfiguration!!.uri)
    }
}
