/*
 * Each test starts from a logged-in main screen with the camera allowed, then taps a side menu
 * item, checks that it starts ScanActivity for a result, builds that screen and makes it finish
 * with a code. The result is handed back to the main screen, and the test reads what follows: the
 * next started screen, or the message of an AlertDialogFragment. startedScreens drains the record
 * of started screens, so a later call sees only screens started since, and an empty list proves
 * nothing opened.
 */
package jp.tallevel.core.toolkit.scan

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scan screen as the side menu's barcode and QR items open it (the camera is the host's
 * stand-in, which shows no frames), and the code it hands back reaching the side menu's handling.
 */
@RunWith(RobolectricTestRunner::class)
class ScanTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        AppTesting.bindSingletonsToThisApplication()
        logIn()
        // The camera permission is granted through the application's shadow before any screen is
        // built.
        shadowOf(AppTesting.app).grantPermissions(Manifest.permission.CAMERA)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals text.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Taps the side menu item [label], opens the scan screen it starts, and hands [code] back to the main screen. */
    private fun scan(label: String, code: String) {
        // Drops earlier starts, so the checks after this scan see only what it causes.
        startedScreens()
        val list = main.requireViewById<RecyclerView>(R.id.side_menu_list)
        // The item may lie below the fold: each try that misses scrolls the menu 100 pixels
        // further and gives null, so waitFor tries again.
        val item = waitFor(label) { main.window.decorView.withText(label) ?: null.also { list.scrollBy(0, 100) } }
        // Climbs from the label to the first ancestor with a click listener, which is the row to
        // tap.
        generateSequence(item) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The start is also taken off the plain record of started screens, so startedScreens does
        // not list the scan screen afterwards.
        val started = shadowOf(main).nextStartedActivityForResult.also { shadowOf(main).nextStartedActivity }
        assertEquals(ScanActivity::class.java.name, started.intent.component!!.className)
        val scanScreen = Robolectric.buildActivity(ScanActivity::class.java, started.intent).setup().get()
        // The scan screen is titled with the menu item that opened it.
        assertEquals(label, scanScreen.requireViewById<Toolbar>(R.id.toolbar).title)
        scanScreen.finishWithUrl(code)
        val result = shadowOf(scanScreen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Hands the scan screen's result intent back to the main screen, as the system would on
        // its return.
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent)
    }

    /** The app's screens started since the last call (the host's permission requests aside). */
    private fun startedScreens() = generateSequence { shadowOf(main).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    private fun dialogMessage(): String? = waitFor("a dialog") {
        main.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull()
    }.requireArguments().let { args -> args.keySet().map { args.get(it) }.filterIsInstance<String>().lastOrNull() }

    @Test
    fun aScannedBarcodeOpensThePageItsItemNames() {
        scan("Scan a barcode", "1")
        val detail = nextStarted("CouponDetailActivity")
        // The detail screen gets the scanned number as its only Long extra.
        assertEquals(1L, detail.extras!!.keySet().map { detail.extras!!.get(it) }.filterIsInstance<Long>().single())
    }

    @Test
    fun aScannedAppLinkOpensWithoutTheConfirmationAWebLinkAsksFirst() {
        scan("Scan a QR code", "tallevel://coupon?coupon_id=1")
        nextStarted("CouponDetailActivity")

        scan("Scan a QR code", "http://127.0.0.1:8090/web/qr/1")
        // A web link first asks for confirmation, showing the link, and starts no screen yet.
        assertEquals("http://127.0.0.1:8090/web/qr/1", dialogMessage())
        assertEquals(emptyList<String>(), startedScreens())
    }

    @Test
    fun aQrCodeThatIsNoLinkIsRefused() {
        // A code that is no link gets a dialog and starts nothing.
        scan("Scan a QR code", "hello")
        dialogMessage()
        assertEquals(emptyList<String>(), startedScreens())
    }
}
