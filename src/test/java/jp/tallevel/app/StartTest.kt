/*
 * Drives the app's start-up paths under Robolectric, screen by screen. Each test builds the
 * launcher, the deep-link entry activity or the messaging service with a real intent. It then
 * reads the activity the app asked to start next through nextStarted and, where the flow goes on,
 * builds that one from the same intent. Tests that call logIn do so before building the first
 * activity, since the expected destination differs with and without a saved account. serve changes
 * the server's JSON before the screen requests it.
 */
package jp.tallevel.app

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.service.MGReCustomNotificationService
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.app.ui.dialog.MaintenanceDialog
import jp.tallevel.app.ui.splash.SplashActivity
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start as Android runs it (MyApplication from the manifest, then the launcher
 * SplashActivity) against the API server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * JUnit makes a new test class instance for each test, so each test gets its own rule
     * instance.
     */
    @get:Rule
    val server = ApiServerRule(appPort = true)

    /**
     * Runs ahead of every test body, before any activity, service or logIn call in that test.
     */
    @Before
    fun bind() = AppTesting.bindSingletonsToThisApplication()

    @Test
    fun withoutAnAccountTheStartEndsOnTheWalkthrough() {
        // setup() drives the splash to resumed; Robolectric only records the activity it starts,
        // and nextStarted reads that record.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(WalkThroughActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aLoggedInMemberEndsOnTheMainScreenWithFiveTabs() {
        logIn()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // MainActivity is built from the very intent the splash sent, so any extras it carries
        // reach the screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val bar = activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation)
        val menu = bar.menu
        // The third entry is read back from the menu itself, because it may be either of two ids,
        // checked on the next line; the other four positions are fixed.
        assertEquals(
            listOf(R.id.menu_amina_flyers, R.id.menu_news, menu.getItem(2).itemId, R.id.menu_store, R.id.menu_memberscard),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        assertTrue(menu.getItem(2).itemId in setOf(R.id.menu_brand, R.id.menu_item))
        assertTrue((0 until menu.size()).all { menu.getItem(it).icon != null })
        // Setting selectedItemId acts like a tap on that tab, which is expected to set the action
        // bar title.
        bar.selectedItemId = R.id.menu_news
        assertEquals("News", activity.supportActionBar!!.title)
    }

    @Test
    fun aMembersStartDuringMaintenanceShowsTheMaintenanceAlert() {
        logIn()
        // Maintenance is switched on after logIn but before the splash is built, so the splash's
        // first request already sees it.
        server.serve { getJSONObject("maintenance").put("enabled", true) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The dialog appears asynchronously; the safe cast gives null until a MaintenanceDialog is
        // attached, and waitFor keeps polling until then.
        val alert = waitFor("the maintenance alert") { splash.supportFragmentManager.fragments.firstOrNull { it is MaintenanceDialog } as MaintenanceDialog? }
        val shown = AppTesting.texts(alert.requireDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.any { "The service is under maintenance until 06:00." in it })
    }

    @Test
    fun aForceUpdateSettingShowsTheDialog() {
        // No logIn here; with the minimum version set to 999.0.0, the start is expected to stop on
        // the update dialog.
        server.serve { getJSONObject("force_update").put("minimum_version", "999.0.0") }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the force update dialog") { splash.supportFragmentManager.fragments.firstOrNull { it is ForceUpdateDialog } }
    }

    @Test
    fun aDeepLinkReachesItsScreen() {
        logIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://coupon?coupon_id=1"))
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, link).setup()
        // The entry activity forwards to MainActivity first, and MainActivity in turn starts the
        // coupon detail.
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val detail = nextStarted("CouponDetailActivity")
        // The extras are scanned for their single Long value, so the check does not depend on the
        // extra's key; it must be 1, the coupon_id of the link.
        assertEquals(1L, detail.extras!!.keySet().map { detail.extras!!.get(it) }.filterIsInstance<Long>().single())
    }

    @Test
    fun aLinkWhoseIntentNamesThisAppAsReferrerCountsAsFromOutside() {
        logIn()
        // The referrer here is put into the intent's extras, which isCalledByMGReInside refuses to
        // count, so the link is treated as coming from outside.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://coupon?coupon_id=1&mgre_secure=true"))
            .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://${AppTesting.app.packageName}"))
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, link).setup()
        // mgre_secure=true is gone and coupon_id is kept, as dropMGReSecureFlag leaves the query
        // of an outside link.
        assertEquals("tallevel://coupon?coupon_id=1", nextStarted().data.toString())
    }

    @Test
    fun eachPushNotificationOpensItsOwnLink() {
        logIn()
        shadowOf(AppTesting.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Two pushes with ids 1 and 2; each is delivered with its own startId, as a separate
        // command to the service.
        for (id in 1..2) {
            val push = Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("notification_id", "$id").putExtra("title", "Coupon $id").putExtra("uri", "tallevel://coupon?coupon_id=$id")
            Robolectric.buildService(MGReCustomNotificationService::class.java, push).create().startCommand(0, id)
        }
        val shown = shadowOf(AppTesting.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // single fails if no notification, or more than one, is titled "Coupon 1".
        val first = shown.single { it.extras.getString("android.title") == "Coupon 1" }
        // Coupon 1 is sent after coupon 2 was posted, so reaching coupon 1 shows each notification
        // kept its own link.
        first.contentIntent.send()
        // nextStarted with a name picks the started activity whose class matches, following entry,
        // then main, then detail.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, nextStarted("DeepLinkEntryPointActivity")).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        val detail = nextStarted("CouponDetailActivity")
        assertEquals(1L, detail.extras!!.keySet().map { detail.extras!!.get(it) }.filterIsInstance<Long>().single())
    }

    @Test
    fun aDynamicLinkThatResolvesToNoLinkStillOpensTheApp() {
        logIn()
        // An https link on the app's dynamic links domain whose path resolves to no in-app link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${AppTesting.app.getString(R.string.firebase_dynamics_links_domain)}/promo"))
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, link).setup()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }
}
