/*
 * Drives the membership tab through the app's real activities in Robolectric, with ApiServerRule
 * started with appPort = true. Each test logs in through AppTesting and opens MainActivity on the
 * membership tab, or another screen directly. It then polls with waitFor while the main looper
 * runs, reading the texts of the visible views. When a tap starts another screen, nextStarted
 * returns the started Intent, and the test builds that activity itself or fetches its data URI.
 * Barcodes are checked by decoding the image with ZXing and reading the text, not by comparing
 * pixels.
 */
package jp.tallevel.membership

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.time.Duration
import jp.tallevel.app.R
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.membership.ui.DedicatedBarcodeActivity
import jp.tallevel.membership.ui.point.kotlin.PointActivity
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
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
import org.robolectric.annotation.GraphicsMode

/** The membership tab's jobs from the app's screens against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MembershipJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    /**
     * Runs before each test, so the app's singletons belong to the application Robolectric creates
     * for that test.
     */
    @Before
    fun bind() = AppTesting.bindSingletonsToThisApplication()

    /**
     * Advances the main looper's clock by millis, 500 ms by default, and runs the work that falls
     * due in that time.
     */
    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * A view that is not VISIBLE drops its whole subtree. EditText and Button extend TextView, so
     * their texts are read too.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Texts are joined with newlines, so a check can match one text as a whole line by wrapping it
     * in newlines.
     */
    private fun shown(activity: Activity) = texts(activity.window.decorView).joinToString("\n")

    /** Waits until [activity] shows each of [wanted]; fails with what it shows. */
    private fun waitShown(activity: Activity, vararg wanted: String) = runCatching {
        // waitFor polls until the lambda gives a non-null value, here the shown text once every
        // wanted string is a substring of it. If waitFor fails, its failure is replaced by an
        // AssertionError that lists what the screen shows.
        waitFor(wanted.joinToString()) { shown(activity).takeIf { s -> wanted.all { it in s } } }
    }.getOrElse { throw AssertionError("not shown: ${wanted.toList()} in\n${shown(activity)}") }

    private fun membershipTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId acts like tapping the item, so the tab switches through the app's
        // own listener.
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_memberscard
        idle()
        return main
    }

    /** The text of the Code 128 barcode that [image] shows. */
    private fun code128(image: ImageView): String {
        // The image is filled after the data loads, so this polls until the drawable holds a
        // bitmap.
        val bitmap = waitFor("the barcode image") { (image.drawable as? BitmapDrawable)?.bitmap }
        // getPixels fills ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // decode throws if it finds no barcode, and that fails the test.
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(BarcodeFormat.CODE_128, read.barcodeFormat)
        return read.text
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTabShowsTheMembersCardPointsAndMembershipViews() {
        // Logs in before opening the tab, so the tab loads the member's data.
        logIn()
        val main = membershipTab()
        // card (number, name, rank), points, coupon notice, information
        waitShown(main, "M000 0000 1", "Hanako Yamada", "1,250", "1000 more points to Gold", "coupons available", "Terms of use updated")
        // the card's barcode image, from the account's barcode_image
        assertEquals("M00000001", code128(main.requireViewById(R.id.barcodeImage)))
    }

    @Test
    fun thePointHistoryLinkOpensTheMembersHistoryPage() {
        logIn()
        val main = membershipTab()
        // The link can exist before it is shown, so the wait also requires isShown before
        // clicking.
        waitFor("the history link") { main.findViewById<View>(R.id.point_history)?.takeIf { it.isShown } }.performClick()
        // The data URI of the started web view is fetched straight from the server. The page must
        // list this member's purchase and no entry of another member.
        val page = java.net.URL(nextStarted("MGReWebViewActivity").dataString).readText()
        assertTrue(page, "Purchase at Shinjuku Store" in page && "Umeda" !in page)
    }

    @Test
    fun tappingTheCardOpensTheDedicatedBarcodeOfTheMemberCode() {
        logIn()
        val main = membershipTab()
        waitShown(main, "M000 0000 1")
        var card: View = main.requireViewById(R.id.idValue)
        // Walks up from the member number to the card's container, which holds the click listener.
        while (card.id != R.id.container) card = card.parent as View
        card.performClick()
        // Tapping the card starts the barcode screen. The test builds that screen from the started
        // intent.
        val screen = Robolectric.buildActivity(DedicatedBarcodeActivity::class.java, nextStarted("DedicatedBarcodeActivity")).setup().get()
        idle()
        // membership_barcode_type: CODE128 of the member code
        assertEquals("M00000001", code128(screen.requireViewById(R.id.barcodeImage)))
    }

    @Test
    fun pointHistoryListsTheMembersEntriesPaged() {
        // Adds 25 entries for member 1 to the server's point_histories before logging in. Entry i
        // is dated day i of the month, so Entry 25 is the newest added entry and Entry 1 the
        // oldest, and the list needs more than one page.
        server.serve {
            val histories = getJSONArray("point_histories")
            for (i in 1..25) histories.put(JSONObject(mapOf("id" to 100 + i, "changed_at" to "2025-01-%02dT10:00:00+09:00".format(i),
                "store_id" to 1, "action_code" to 1, "action_code_text" to "Purchase", "point" to i, "description" to "Entry $i", "_member_id" to 1)))
        }
        logIn()
        val screen = Robolectric.buildActivity(PointActivity::class.java, PointActivity.createIntent()).setup().get()
        // the newest first: the sample's own entries, then the added ones from the 25th down
        waitShown(screen, "Purchase at Shinjuku Store")
        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        // Each pass scrolls to the last loaded row, which should make the list load the next page,
        // then idles for 100 ms.
        waitFor("the second page") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            idle(100)
            // Adding a newline to both sides matches "Entry 1" only as a whole line. Without it,
            // Entry 10 to Entry 19 would also count.
            shown(screen).takeIf { "Entry 1\n" in "$it\n" }
        }
        // Sample entries of another member must not appear on any page.
        assertFalse("another member's entry", shown(screen).contains("Umeda"))
    }

    @Test
    fun theMembershipDeepLinkSwitchesToTheTab() {
        logIn()
        // The entry activity is expected to start MainActivity for this URI. The test builds
        // MainActivity from that intent and checks which tab is selected.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://membership"))).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup().get()
        idle()
        assertEquals(R.id.menu_memberscard, main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }
}
