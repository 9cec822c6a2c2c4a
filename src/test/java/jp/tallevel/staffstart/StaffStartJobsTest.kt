package jp.tallevel.staffstart

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import jp.tallevel.app.MyApplication
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.list.coordinates.favorite.StaffStartCoordinatesFavoriteListFragment
import jp.tallevel.staffstart.ui.list.staff.favorite.StaffStartFavoriteStaffTabFragment
import jp.tallevel.staffstart.ui.list.staff.staff.StaffStartStaffTabFragment
import jp.tallevel.staffstart.ui.search.StaffStartSearchState
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorActivity
import jp.tallevel.staffstart.ui.search.staff.StaffStartSearchStaffActivity
import jp.tallevel.staffstart.ui.search.coordinates.StaffStartSearchCoordinatesActivity
import jp.tallevel.staffstart.ui.search.category.StaffStartChildCategorySelectorActivity
import jp.tallevel.staffstart.ui.search.category.StaffStartParentCategorySelectorActivity
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorActivity
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorFragment
import jp.tallevel.staffstart.ui.search.tag.StaffStartTagSelectorActivity
import jp.tallevel.staffstart.ui.search.tag.StaffStartTagSelectorFragment
import jp.tallevel.datamodel.staffstart.Tag
import org.robolectric.shadows.ShadowDialog
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The app with the staff-start tab in its bottom bar, as a staff-start build sets it. */
class StaffStartTabApplication : MyApplication() {
    /**
     * The getter returns the same two modules on every call, and the setter drops whatever is
     * assigned, so nothing can replace this tab list.
     */
    override var bottomNavigationModules: List<TabModule>
        get() = listOf(StaffStartModule.get(), CustomMembershipModule)
        set(_) {}
}

/** The staff-start jobs from the app's start against the stand-in's staff and coordinates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StaffStartTabApplication::class)
class StaffStartJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    @Before
    fun start() {
        // Singletons are bound first, then the shared search state is cleared, then the user logs
        // in. Each test therefore starts logged in with no search condition.
        AppTesting.bindSingletonsToThisApplication()
        StaffStartSearchState.getInstance().resetSearchState()
        logIn()
    }

    /**
     * Returns the visible views depth-first, each parent before its children. A view that is not
     * VISIBLE hides its whole subtree.
     */
    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The list follows the order of that walk, which is screen order within each group. The order
     * check in the first test relies on it.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Every text must be an exact element of the screen's texts, not a substring of one. waitFor
     * keeps polling until that holds.
     */
    private fun shows(activity: Activity, vararg text: String) =
        waitFor(text.joinToString()) { texts(activity).takeIf { it.containsAll(text.toList()) } }

    private fun main(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Uses the first TabLayout found in the window. first throws if no tab has the label name.
     */
    private fun MainActivity.selectTab(name: String) {
        val tabs = views(window.decorView).filterIsInstance<TabLayout>().first()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.select()
    }

    /** The texts of the page of tab [name] (a [F]) once the pager shows it and [done] holds. */
    private inline fun <reified F : Fragment> MainActivity.page(name: String, crossinline done: (List<String>) -> Boolean): List<String> =
        waitFor("the $name page") {
            // Selecting on every pass keeps asking for the tab until the pager has created and
            // shown its fragment.
            selectTab(name)
            // The match is on the exact class, so a subclass does not count. singleOrNull gives
            // null when there are none or several, and waitFor then keeps polling.
            supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.singleOrNull { it.javaClass == F::class.java }
                ?.view?.takeIf { it.isShown }?.let { v -> views(v).filterIsInstance<TextView>().map { it.text.toString() } }?.takeIf(done)
        }

    /** Taps the row (the nearest clickable view) showing [text]. */
    private fun tap(activity: Activity, text: String) =
        generateSequence<View>(waitFor(text) { views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text == text } }) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()

    /**
     * setup() takes the activity through create, start, resume and visible, so the activity
     * returned is on screen with its views laid out.
     */
    private inline fun <reified A : Activity> start(intent: android.content.Intent): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    @Test
    fun theTabsComeFromTheConfigurationAndAllShowsTheNewestLooksAndTags() {
        val main = main().get()
        // The tab labels come from the configuration the app loads. The tag texts come from the
        // All tab's newest looks.
        shows(main, "All", "Recommended", "Staff", "Favourites", "Following", "Newest", "casual", "autumn")
        // Newest first: Mio's look of 12/4 (20 likes) before Aoi's of 12/3 (15 likes).
        val shown = texts(main)
        // Keeps only the four marker texts, in screen order. The first look listed must be the
        // newer one, with its like count and author before those of the older look.
        assertEquals(listOf("20", "Mio", "15", "Aoi"), shown.filter { it in setOf("20", "Mio", "15", "Aoi") }.take(4))

        // A tag opens the looks with that tag.
        generateSequence<View>(views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "autumn" }) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        // The tag starts the coordinate list for that tag. Only the look that carries the tag must
        // be listed.
        val list = start<StaffStartCoordinateListActivity>(nextStarted("StaffStartCoordinateListActivity"))
        shows(list, "Aoi")
        assertFalse(texts(list).contains("Mio"))
    }

    @Test
    fun aKeywordSearchNarrowsTheAllTab() {
        val main = main()
        shows(main.get(), "Mio")
        // The filter bar above the All tab opens the coordinates search.
        main.get().requireViewById<View>(R.id.layoutFilterStatus).performClick()
        val search = start<StaffStartSearchCoordinatesActivity>(nextStarted("StaffStartSearchCoordinatesActivity"))
        search.requireViewById<EditText>(R.id.edittextKeyword).setText("office")
        // The confirm button is looked up inside the container, since the screen's layout reuses
        // the button id.
        search.requireViewById<View>(R.id.container).requireViewById<View>(R.id.button).performClick()
        // Brings MainActivity back to the foreground, as returning from the search would. After
        // that, only the look that matches the keyword is expected.
        main.pause().stop().restart().start().resume()
        shows(main.get(), "Ren")
        assertFalse(texts(main.get()).contains("Mio"))
    }

    @Test
    fun coordinateDetailShowsTheLookAndALikeStaysInTheFavouritesTab() {
        // Opens look 1 directly by id, without going through a list.
        val detail = start<StaffStartCoordinateDetailActivity>(StaffStartCoordinateDetailActivity.createIntent(1))
        shows(detail, "Easy autumn layers", "casual", "autumn", "Aoi", "Shibuya Store", "Hello, I am Aoi.")
        detail.requireViewById<View>(R.id.staffCoordinateFavoriteButton).performClick()
        // isSelected turns true once the like has been applied. takeIf turns false into null, so
        // waitFor keeps polling until then.
        waitFor("the like") { detail.requireViewById<View>(R.id.staffCoordinateFavoriteButton).isSelected.takeIf { it } }

        // The favourites page lists the liked look (Aoi's) only.
        assertFalse("Mio" in main().get().page<StaffStartCoordinatesFavoriteListFragment>("Favourites") { "Aoi" in it })
    }

    @Test
    fun staffDetailShowsTheProfileAndTheStaffsLooks() {
        val staff = start<StaffStartStaffDetailActivity>(StaffStartStaffDetailActivity.createIntent(2, "Ren"))
        // The detail shows the store, follower count and introduction, and a section of the staff
        // member's own looks.
        shows(staff, "Ren", "Ginza Store", "20 followers", "Hello, I am Ren.", "Coordinates", "10")
    }

    @Test
    fun followingAStaffMemberStaysSetOnTheServer() {
        // Staff 2 is opened by id together with the name the screen shows.
        val staff = start<StaffStartStaffDetailActivity>(StaffStartStaffDetailActivity.createIntent(2, "Ren"))
        shows(staff, "Ren", "Follow")
        staff.requireViewById<View>(R.id.staffFollowButton).performClick()
        // The button's label switches to Unfollow once the follow has been applied.
        shows(staff, "Unfollow")
        // Opened again, the detail reads the follow back from the server.
        shows(start<StaffStartStaffDetailActivity>(StaffStartStaffDetailActivity.createIntent(2, "Ren")), "Ren", "Unfollow")
        // The following page lists the followed staff member only.
        assertFalse("Aoi" in main().get().page<StaffStartFavoriteStaffTabFragment>("Following") { "Ren" in it })
    }

    @Test
    fun aGenderSearchNarrowsTheStaffTab() {
        val main = main()
        val search = staffSearch(main)
        // The gender row can appear only after the search screen has loaded, so the test waits for
        // it to be shown.
        waitFor("the gender row") { search.requireViewById<View>(R.id.layoutGender).takeIf { it.isShown } }.performClick()
        val selector = start<StaffStartItemSelectorActivity>(nextStarted("StaffStartItemSelectorActivity"))
        // Picks the option, confirms in the selector, then applies the search, in that order.
        // Applying first would send no gender.
        tap(selector, "Men")
        selector.requireViewById<View>(R.id.container).requireViewById<View>(R.id.button).performClick()
        search.requireViewById<View>(R.id.container).requireViewById<View>(R.id.button).performClick()
        main.pause().stop().restart().start().resume()
        main.get().page<StaffStartStaffTabFragment>("Staff") { "Ren" in it && "Aoi" !in it }
    }

    /** The Staff tab's search screen, opened from its filter. */
    private fun staffSearch(main: ActivityController<MainActivity>): StaffStartSearchStaffActivity {
        // Waits until the Staff page has loaded, so its fragment has a view for requireView.
        main.get().page<StaffStartStaffTabFragment>("Staff") { "Ren" in it }
        main.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<StaffStartStaffTabFragment>().first().requireView().requireViewById<View>(R.id.filterStatus).performClick()
        return start(nextStarted("StaffStartSearchStaffActivity"))
    }

    /** A height range narrows the Staff tab; a lower bound chosen above the upper one pulls the upper up to it. */
    @Test
    fun aHeightSearchNarrowsTheStaffTab() {
        val main = main()
        val search = staffSearch(main)
        waitFor("the height row") { search.requireViewById<View>(R.id.layoutHeight).takeIf { it.isShown } }.performClick()
        val selector = start<StaffStartHeightSelectorActivity>(nextStarted("StaffStartHeightSelectorActivity"))
        // The presenter is taken from the fragment so that each choice can be passed to it
        // directly. Setting NumberPicker.value in code does not notify the picker's change
        // listener.
        val presenter = selector.supportFragmentManager.fragments.filterIsInstance<StaffStartHeightSelectorFragment>().single().presenter
        // The pickers list 140 to 190 cm in steps of 5; the lower one starts with "no lower bound", the upper one ends with "no upper bound".
        val (lower, upper) = listOf(R.id.lowerBoundPicker, R.id.upperBoundPicker).map { selector.requireViewById<NumberPicker>(it) }
        // Upper index 4 is 160 cm: index 0 is 140 and each step adds 5.
        upper.value = 4
        presenter.onUpperBoundSelected(4)
        // Lower index 7 is 170 cm, because index 0 is the open lower bound. That is above the
        // upper bound of 160, so the presenter must pull the upper bound up.
        lower.value = 7
        presenter.onLowerBoundSelected(7)
        // Reads the label at the upper picker's current index, keeps only its digits, and expects
        // 170.
        assertEquals("170", upper.displayedValues[upper.value].filter { it.isDigit() })
        // Upper index 10 is 190, so index 11 is the open upper bound. The search becomes 170 cm
        // and up.
        upper.value = 11
        presenter.onUpperBoundSelected(11)
        selector.requireViewById<View>(R.id.container).requireViewById<View>(R.id.button).performClick()
        search.requireViewById<View>(R.id.container).requireViewById<View>(R.id.button).performClick()
        main.pause().stop().restart().start().resume()
        // Of the three staff members, only one is expected at 170 cm or taller.
        main.get().page<StaffStartStaffTabFragment>("Staff") { "Ren" in it && "Aoi" !in it && "Mio" !in it }
    }

    /** A child category chosen through its parent narrows the All tab. */
    @Test
    fun aCategorySearchThroughParentAndChildNarrowsTheAllTab() {
        val main = main()
        shows(main.get(), "Mio")
        main.get().requireViewById<View>(R.id.layoutFilterStatus).performClick()
        // Kept as a controller rather than an activity, because it is paused and resumed after the
        // category screens close.
        val search = Robolectric.buildActivity(StaffStartSearchCoordinatesActivity::class.java, nextStarted("StaffStartSearchCoordinatesActivity")).setup()
        waitFor("the category row") { search.get().requireViewById<View>(R.id.layoutCategory).takeIf { it.isShown } }.performClick()
        // Choosing the parent category starts the child selector, which the next line builds.
        tap(start<StaffStartParentCategorySelectorActivity>(nextStarted("StaffStartParentCategorySelectorActivity")), "Tops")
        val child = start<StaffStartChildCategorySelectorActivity>(nextStarted("StaffStartChildCategorySelectorActivity"))
        tap(child, "Shirts")
        child.requireViewById<View>(R.id.container).requireViewById<View>(R.id.button).performClick()
        // Pausing and resuming the search screen stands in for returning from the selector, so the
        // screen shows the chosen child category.
        search.pause().resume()
        shows(search.get(), "Shirts")
        search.get().requireViewById<View>(R.id.container).requireViewById<View>(R.id.button).performClick()
        main.pause().stop().restart().start().resume()
        // Only Aoi's outdoor look (15 likes) has shirts (of the tops); her autumn look (5) and Mio's do not.
        assertFalse("5" in waitFor("Aoi only") { texts(main.get()).takeIf { "15" in it && "Aoi" in it && "Mio" !in it } })
        // The search screen's history sums the search up in a row.
        main.get().requireViewById<View>(R.id.layoutFilterStatus).performClick()
        // When the coordinates search is opened again, its history list is expected to hold the
        // search just made.
        val history = start<StaffStartSearchCoordinatesActivity>(nextStarted("StaffStartSearchCoordinatesActivity")).requireViewById<View>(R.id.searchHistoryList)
        waitFor("the history row") { views(history).filterIsInstance<TextView>().map { it.text.toString() }.takeIf { "Shirts" in it } }
    }

    /** At most ten tags: an eleventh is refused with a message, and the search keeps the ten. */
    @Test
    fun theTagSelectorKeepsAtMostTenTags() {
        // Opens the tag selector on its own, with only a title.
        val selector = start<StaffStartTagSelectorActivity>(StaffStartTagSelectorActivity.createIntent(title = "Tags"))
        val fragment = selector.supportFragmentManager.fragments.filterIsInstance<StaffStartTagSelectorFragment>().single()
        (1..11).forEach { fragment.presenter.onTapSuggestTag(Tag("tag$it")) }
        // Eleven distinct tags are tapped through the presenter, so the eleventh is refused. The
        // refusal shows as a dialog whose text mentions 10, read from the latest dialog's window.
        waitFor("the message") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> views(d).filterIsInstance<TextView>().map { it.text.toString() } }?.takeIf { it.any { t -> "10" in t } } }
        // Completing writes the kept tags into the shared search state.
        fragment.presenter.onClickCompleted()
        // The first ten tags are expected, in the order they were tapped.
        assertEquals((1..10).map { "tag$it" }, StaffStartSearchState.getInstance().currentCoordinatesCondition.tags!!.map { it.name })
    }
}
