package jp.tallevel.staffstart

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.TabModule
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.search.coordinates.StaffStartSearchCoordinatesActivity
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app with the staff-start tab in its bottom bar, as a staff-start build sets it. */
class StaffStartTabApplication : MyApplication() {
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
        AppTesting.bindSingletonsToThisApplication()
        logIn()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(activity: Activity, vararg text: String) =
        waitFor(text.joinToString()) { texts(activity.window.decorView).takeIf { it.containsAll(text.toList()) } }

    private fun settle() = repeat(40) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(30) }

    @Test
    fun explore() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        println("MAIN " + texts(main.window.decorView))
        val detail = Robolectric.buildActivity(StaffStartCoordinateDetailActivity::class.java, StaffStartCoordinateDetailActivity.createIntent(1)).setup().get()
        settle()
        println("DETAIL " + texts(detail.window.decorView))
        val staff = Robolectric.buildActivity(StaffStartStaffDetailActivity::class.java, StaffStartStaffDetailActivity.createIntent(1, "Aoi")).setup().get()
        settle()
        println("STAFF " + texts(staff.window.decorView))
        val search = Robolectric.buildActivity(StaffStartSearchCoordinatesActivity::class.java, StaffStartSearchCoordinatesActivity.createIntent()).setup().get()
        settle()
        println("SEARCH " + texts(search.window.decorView))
    }
}
