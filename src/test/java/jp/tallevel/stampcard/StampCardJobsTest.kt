/*
 * Drives the stamp card screens end to end under Robolectric: a test shapes the server data with
 * serve, logs in, opens StampCardActivity through open, then reads and clicks the dialogs it
 * shows. A scan is played by clicking the scan button and answering the started scanner intent
 * with receiveResult, so the screen's own handling of the URL runs. open sets shownBefore, which
 * dialog reads to skip dialogs shown earlier.
 */
package jp.tallevel.stampcard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.api.repository.core.FavoriteStoresApi
import jp.tallevel.api.repository.core.StampCardApi
import jp.tallevel.core.R
import jp.tallevel.stampcard.ui.StampCardActivity
import jp.tallevel.stampcard.ui.StampCardAdapter
import jp.tallevel.stampcard.ui.StampCardFragment
import jp.tallevel.testing.ApiServerRule
import jp.tallevel.testing.AppTesting
import jp.tallevel.testing.AppTesting.logIn
import jp.tallevel.testing.AppTesting.nextStarted
import jp.tallevel.testing.AppTesting.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import robohost.HostLocation

/** The stamp card jobs through the app's own screens against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StampCardJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    /**
     * Before each test, binds the singletons to this application and clears the card kept by the
     * shared StampCardTaskQueue instance, so none carries over from an earlier test.
     */
    @Before
    fun bind() {
        AppTesting.bindSingletonsToThisApplication()
        StampCardTaskQueue.instance.stampCard = null
    }

    @After
    fun noLocation() = HostLocation.reset()

    /**
     * Counts the dialogs shown so far, then builds the activity through setup; single fails unless
     * there is exactly one StampCardFragment.
     */
    private fun open(intent: Intent = StampCardActivity.createIntent(title = "Stamp card")): Pair<StampCardActivity, StampCardFragment> {
        shownBefore = ShadowDialog.getShownDialogs().size
        val activity = Robolectric.buildActivity(StampCardActivity::class.java, intent).setup().get()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<StampCardFragment>().single()
    }

    /**
     * Counts adapter items with a non-null stamped value: 3 on the expired card of the first test,
     * 0 once it is renewed.
     */
    private fun StampCardFragment.stamps() = (binding.recyclerView.adapter as StampCardAdapter).items.count { it.stamped != null }

    /** Dialogs shown before the stamp card screen opened (the main screen's) are not its. */
    private var shownBefore = 0

    /** The dialog the stamp card screen shows last, once it shows; [button] clicks one of its buttons. */
    private fun dialog(button: Int? = null): String {
        // Takes the last showing dialog among those shown after open; given a button id, the
        // dialog must also hold that view, so a dialog without it is passed over until the wanted
        // one comes.
        val dialog = waitFor("a dialog") { ShadowDialog.getShownDialogs().drop(shownBefore).lastOrNull { it.isShowing && (button == null || it.findViewById<View>(button) != null) } }
        // The text is read before the click so it describes the dialog that was answered; joining
        // with | lets a test use contains on any one text.
        val text = texts(dialog.window!!.decorView).joinToString("|")
        button?.let { dialog.requireViewById<View>(it).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        return text
    }

    /**
     * Works depth first and keeps the non-empty text of each TextView that is shown; leaf views of
     * other kinds add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theCardShowsItsStampsAndHowToAndAnExpiredCardIsRenewed() {
        // Before login, the first member's card is marked expired with three stamps, so the screen
        // shows 3 and then asks to start a new card; confirming with button1 leaves 0.
        server.serve {
            getJSONArray("members").getJSONObject(0).put("_stamp_card_expired", true)
                .put("_stamps", org.json.JSONArray(List(3) { JSONObject("{id: ${it + 1}, stamped_at: '2026-12-01T10:00:00+09:00', rotation: 0, x_shift: 0, y_shift: 0}") }))
        }
        logIn()
        val (activity, card) = open()
        waitFor("the card") { card.stamps().takeIf { it == 3 } }
        assertTrue(dialog(android.R.id.button1).contains("Start a new stamp card?"))
        waitFor("the new card") { card.stamps().takeIf { it == 0 } }

        activity.requireViewById<View>(R.id.how_to_use).performClick()
        assertTrue(dialog().contains("Scan the QR code at the register to get a stamp."))
    }

    /** What the scan screen returns for [url], delivered to the card's scan request. */
    private fun scan(activity: Activity, card: StampCardFragment, url: String) {
        // nextStarted takes the scanner intent the click started; receiveResult answers it with
        // RESULT_OK and the URL under key_result_scan_url.
        waitFor("the card") { card.binding.qrScanButton.takeIf { it.isShown } }.performClick()
        val scanner = nextStarted("ScanActivity")
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("key_result_scan_url", url))
    }

    @Test
    fun aTokenByDeepLinkOrByScanAddsStampsAndTheResultPopupsFollow() {
        logIn()
        // The link goes through DeepLinkEntryPointActivity to MainActivity to StampCardActivity,
        // each built from the intent the one before started.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://stamp_card?token=STAMP-SHINJUKU-0001"))
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        val (activity, card) = open(nextStarted("StampCardActivity"))
        val granted = dialog(R.id.close_btn)
        assertTrue(granted, granted.contains("1 stamp(s) added.") && granted.contains("Add Shinjuku Store to favourite stores"))
        assertEquals(1, card.stamps())

        // The second token adds five to the link's one stamp, 1 + 5 = 6, and a coupon popup
        // follows the stamp popup.
        scan(activity, card, "tallevel://stamp_card?token=STAMP-BONUS-FIVE-0005")
        assertTrue(dialog(R.id.close_btn).contains("5 stamp(s) added."))
        assertTrue(dialog(R.id.detail_btn).contains("You got a coupon: Stamp card: free drink"))
        assertEquals(6, card.stamps())
        // Started intents are drained until one carries the coupon link with id 30; other starts
        // are skipped.
        waitFor("the coupon link") { generateSequence { shadowOf(AppTesting.app).nextStartedActivity }.firstOrNull { it.data == Uri.parse("tallevel://coupon?coupon_id=30") } }
    }

    @Test
    fun theStampsStoreIsFavouritedFromItsPopupAndUnfavouritedAgain() {
        logIn()
        val (activity, card) = open()
        scan(activity, card, "tallevel://stamp_card?token=STAMP-SHINJUKU-0001")
        // The popup is found directly rather than through dialog, so it stays open for both
        // clicks.
        val popup = waitFor("the popup") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.store_favorite_button) != null } }
        val favourites = server.create(FavoriteStoresApi::class.java) { "local-token-hanako" }
        fun favourite() = favourites.getList(emptyMap()).blockingGet().content!!.favoriteStores.any { it.name == "Shinjuku Store" }
        val button = popup.requireViewById<TextView>(R.id.store_favorite_button)
        // Each toggle ends only when the label has changed from its first text and the server's
        // favourite list, read with the member's token, agrees.
        val add = button.text.toString()
        button.performClick()
        waitFor("the store favourited") { (button.text.toString() != add && favourite()).takeIf { it } }
        button.performClick()
        waitFor("the store unfavourited") { (button.text.toString() == add && !favourite()).takeIf { it } }
    }

    @Test
    fun aCancelTokenTakesTheStampsBackAfterTheConfirmDialog() {
        logIn()
        // The stamps are posted through the API before the screen opens, so the card begins with
        // 2; the cancel scan then needs button1 on a confirm dialog before they go.
        server.create(StampCardApi::class.java) { "local-token-hanako" }
            .postStamps(1, StampCardApi.PostStampParameter("STAMP-GINZA-DOUBLE-0003", false, false)).blockingGet()
        val (activity, card) = open()
        waitFor("the card's stamps") { card.stamps().takeIf { it == 2 } }
        scan(activity, card, "tallevel://stamp_card_cancel?token=STAMP-GINZA-DOUBLE-0003")
        assertTrue(dialog(android.R.id.button1).contains("Cancel the stamps of this QR code?"))
        waitFor("the stamps taken back") { card.stamps().takeIf { it == 0 } }
        assertTrue(dialog(android.R.id.button1).contains("The stamps were cancelled."))
    }

    @Test
    fun withTheGpsCheckAStampIsTakenInAStoreOnly() {
        server.serve { getJSONObject("stamp_card").getJSONObject("qr_reader").put("gps_check", true) }
        logIn()
        shadowOf(AppTesting.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        HostLocation.set(35.0, 135.0)
        val (activity, card) = open()
        waitFor("the card") { card.binding.qrScanButton.takeIf { it.isShown } }.performClick()
        // With gps_check on and the device at the first position, the scan button brings a
        // location dialog instead of the scanner; button2 closes it and no stamp is taken.
        assertTrue(dialog(android.R.id.button2).contains("Turn on location to get stamps."))
        assertEquals(0, card.stamps())

        HostLocation.set(35.6909, 139.7003)
        scan(activity, card, "tallevel://stamp_card?token=STAMP-SHINJUKU-0001")
        val granted = dialog(R.id.close_btn)
        assertTrue(granted, granted.contains("1 stamp(s) added."))
    }

    @Test
    fun aQrCodeOfAnotherFormIsRefusedWithoutACallToTheServer() {
        logIn()
        val (activity, card) = open()
        // An https URL in place of the app's scheme is refused by its format, and the card read
        // straight from the server has no stamps.
        scan(activity, card, "https://example.com/stamp_card?token=STAMP-SHINJUKU-0001")
        assertTrue(dialog(android.R.id.button1).startsWith(AppTesting.app.getString(R.string.stampcard_qr_scan_invalid_format_message)))
        assertEquals(0, server.create(StampCardApi::class.java) { "local-token-hanako" }.getStampCard().blockingGet().content!!.stampCard!!.stamps.size)
    }

    @Test
    fun aGoalWithoutACouponAsksBeforeItsPopupCloses() {
        server.serve { getJSONObject("stamp_card").getJSONArray("intermediate_goals").getJSONObject(0).remove("_reward_coupon_id") }
        logIn()
        // One stamp is posted first; after the scan the stamp popup and then the coupon-less goal
        // popup are closed, and the goal popup's question is answered with OK before no dialog
        // fragment remains.
        server.create(StampCardApi::class.java) { "local-token-hanako" }
            .postStamps(1, StampCardApi.PostStampParameter("STAMP-SHINJUKU-0001", false, false)).blockingGet()
        val (activity, card) = open()
        scan(activity, card, "tallevel://stamp_card?token=STAMP-BONUS-FIVE-0005")
        dialog(R.id.close_btn)
        assertTrue(dialog(R.id.close_btn).contains("You reached a goal of your stamp card."))
        dialog(R.id.ok_btn)
        waitFor("the popups closed") { activity.supportFragmentManager.fragments.none { it is DialogFragment }.takeIf { it } }
    }
}
