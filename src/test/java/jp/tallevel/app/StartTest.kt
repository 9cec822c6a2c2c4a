package jp.tallevel.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.time.Duration
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.manager.LoginApiManager
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.app.ui.splash.SplashActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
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

    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val server = ApiServerRule(appPort = true)

    private val app get() = RuntimeEnvironment.getApplication()

    /** The app's singletons outlive Robolectric's application of the test before: bind them to this one. */
    @Before
    fun bindSingletonsToThisApplication() {
        SharedPreferencesManager.init(app)
        AccountManager._instance = null
    }

    /** Lets the main looper and the app's background calls run until [done] holds. */
    private fun <T> waitFor(what: String, done: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            done()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun nextStarted(): Intent = waitFor("a started activity") { shadowOf(app).nextStartedActivity }

    private fun logIn() {
        var result: Boolean? = null
        LoginApiManager.login(LoginApi.LoginParameters("hanako@example.com", "hanako1234"), object : LoginApiManager.Callback {
            override fun onSuccess(newUser: Boolean, loginSuccess: Boolean) { result = loginSuccess }
            override fun onFail() { result = false }
        })
        assertTrue("login", waitFor("login") { result })
    }

    @Test
    fun withoutAnAccountTheStartEndsOnTheWalkthrough() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(WalkThroughActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aLoggedInMemberEndsOnTheMainScreenWithFiveTabs() {
        logIn()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val menu = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            .requireViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        assertEquals(
            listOf(R.id.menu_amina_flyers, R.id.menu_news, menu.getItem(2).itemId, R.id.menu_store, R.id.menu_memberscard),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        assertTrue(menu.getItem(2).itemId in setOf(R.id.menu_brand, R.id.menu_item))
    }

    @Test
    fun aForceUpdateSettingShowsTheDialog() {
        val data = JSONObject(File("stubs/server/sample-data.json").readText())
        data.getJSONObject("force_update").put("minimum_version", "999.0.0")
        server.restart(folder.newFile("data.json").apply { writeText(data.toString()) })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the force update dialog") { splash.supportFragmentManager.fragments.firstOrNull { it is ForceUpdateDialog } }
    }

    @Test
    fun aDeepLinkReachesItsScreen() {
        logIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://coupon?coupon_id=1"))
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, link).setup()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val detail = waitFor("the coupon detail") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith("CouponDetailActivity") == true }
        }
        assertEquals(1L, detail.extras!!.keySet().map { detail.extras!!.get(it) }.filterIsInstance<Long>().single())
    }
}
