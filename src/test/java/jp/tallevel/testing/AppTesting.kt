package jp.tallevel.testing

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.LoginApiManager
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers for tests that run the app as it joins its parts, against [ApiServerRule] on the app's port. */
object AppTesting {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The app's singletons outlive Robolectric's application of the test before: bind them to this one. */
    fun bindSingletonsToThisApplication() {
        SharedPreferencesManager.init(app)
        // Cleared so that the next getInstance builds an account manager for this application.
        AccountManager._instance = null
        // The configurations' preferences, and its 3 s throttle read against a clock that starts
        // again in each test (as if the device had been up a while, as a real one has).
        AppConfigurationsManager.preferencesManager = SharedPreferencesManager.getInstance()
        // With a clock starting at 0, 0 - (-3000) = 3000 ms has already passed, so the first
        // update is not throttled.
        AppConfigurationsManager.lastUpdatedAt = -3000L
        // The animation clock of this thread still holds the last test's time, ahead of this
        // test's clock: scrolls started now would end at once (a pager settling on a wrong page).
        (AnimationUtils::class.java.getDeclaredField("sAnimationState").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    }

    /** Lets the main looper and the app's background calls run until [done] gives a value. */
    fun <T> waitFor(what: String, done: () -> T?): T {
        // Gives up after 20 s, naming [what] in the failure.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            done()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idleFor moves the main looper's clock 100 ms ahead; the sleep gives background
            // threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The next activity the app started. */
    fun nextStarted(): Intent = waitFor("a started activity") { shadowOf(app).nextStartedActivity }

    /** The next started activity whose class name ends with [name], skipping others. */
    fun nextStarted(name: String): Intent = waitFor(name) {
        // Intents that do not match are consumed and not seen again.
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith(name) == true }
    }

    /** [view] and every view below it. */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts of the text views in [view] and below it. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of [list] that shows [text], scrolling down to it. */
    fun row(list: RecyclerView, text: String): View = waitFor(text) {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { v -> texts(v).any { text in it } }
            ?: null.also { list.scrollBy(0, 100) }
    }

    /** Logs in the stand-in's sample member through the app's login manager. */
    fun logIn(id: String = "hanako@example.com", password: String = "hanako1234") {
        // Stays null until a callback runs, and waitFor runs the looper until then.
        var result: Boolean? = null
        LoginApiManager.login(LoginApi.LoginParameters(id, password), object : LoginApiManager.Callback {
            override fun onSuccess(newUser: Boolean, loginSuccess: Boolean) { result = loginSuccess }
            override fun onFail() { result = false }
        })
        // A success with loginSuccess false fails here just as onFail does.
        assertTrue("login", waitFor("login") { result })
    }
}
