/*
 * Runs the coupon flows through the app's screens under Robolectric: using a coupon from its
 * detail screen, list paging and favourites, barcode use with a countdown, multiple use, history
 * and the guest case. Each screen is built from the intent the previous one asked to start.
 * waitFor polls until loads and dialogs settle, and answer clicks a dialog button, then idles the
 * main looper. The api client talks to the same server as the app, so a test can use a coupon
 * behind an open screen's back to provoke the server's refusal.
 */
package jp.tallevel.coupon

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.core.databinding.FragmentBarcodeQrCouponBinding
import jp.tallevel.core.databinding.FragmentCouponInactiveListBinding
import jp.tallevel.core.databinding.FragmentCouponMultipleUseConfirmBinding
import jp.tallevel.core.databinding.FragmentCouponMultipleUseDisplayBinding
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.ui.kotlin.ViewDataBindingFragment
import jp.tallevel.coupon.kotlin.ui.barcodeqr.CouponBarcodeQrActivity
import jp.tallevel.coupon.kotlin.ui.history.CouponHistoryActivity
import jp.tallevel.coupon.kotlin.ui.multipleuse.confirm.CouponMultipleUseConfirmActivity
import jp.tallevel.coupon.kotlin.ui.multipleuse.display.CouponMultipleUseDisplayActivity
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import androidx.lifecycle.SavedStateHandle
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.coupon.kotlin.ui.CouponTopActivity
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailFragment
import jp.tallevel.coupon.kotlin.ui.list.active.CouponActiveGridFragment
import jp.tallevel.coupon.kotlin.ui.list.favorite.CouponFavoriteListFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The coupon jobs through the app's own screens against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CouponJobsTest {

    @get:Rule
    val server = ApiServerRule(appPort = true)

    @Before
    fun bind() {
        AppTesting.bindSingletonsToThisApplication()
        // Each test starts with no coupons stored as selected for multiple use, so a selection
        // cannot carry over from another test.
        SharedPreferencesManager.getInstance().couponMultipleUseList = null
        CouponViewModel.reset()
    }

    /**
     * Depth first in child order; isShown checks the view and all its ancestors, so text inside a
     * hidden parent is left out along with empty text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { view.isShown && it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Searches only one level down, among the child fragments of the activity's top-level
     * fragments, and polls until an F is there.
     */
    private inline fun <reified F : Fragment> FragmentActivity.page(): F = waitFor(F::class.simpleName!!) {
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<F>().firstOrNull()
    }

    /**
     * Every fragment in the tree below fm, each parent listed before its children.
     */
    private fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** The binding of the screen's fragment that binds [B], once the fragment's view is made. */
    private inline fun <reified B> FragmentActivity.bound(): B = waitFor(B::class.simpleName!!) {
        // A fragment counts only once its view exists and its binding is of type B; the first
        // match in allFragments order wins.
        allFragments(supportFragmentManager).firstNotNullOfOrNull { f -> f.view?.let { (f as? ViewDataBindingFragment<*>)?.binding as? B } }
    }

    private inline fun <reified A : FragmentActivity> start(intent: Intent): A = Robolectric.buildActivity(A::class.java, intent).setup().get()

    /**
     * Lazy, so the client is made on first use inside a test, while the rule is active.
     */
    private val api by lazy { server.create(CouponApi::class.java) { "local-token-hanako" } }

    private fun Fragment.list() = requireView().requireViewById<RecyclerView>(R.id.recyclerView)

    /** Clicks the [which] button (android.R.id.button1 positive, button2 negative) of the dialog shown last. */
    private fun answer(which: Int = android.R.id.button1): String {
        // Takes the last showing dialog that has the wanted button, so an older dialog still open
        // underneath does not receive the click.
        val dialog = waitFor("a dialog") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(which) != null } }
        // The message is read before the click, which may dismiss the dialog; a dialog without a
        // message view gives the string "null".
        val message = dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
        dialog.requireViewById<View>(which).performClick()
        // Runs what the click posted, so a follow-up dialog or activity start is already in place
        // when the test continues.
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

    /**
     * Waits until the fragment has its coupon loaded, not merely until it is attached.
     */
    private fun detail(intent: Intent) = Robolectric.buildActivity(CouponDetailActivity::class.java, intent).setup().get()
        .run { waitFor("the coupon") { supportFragmentManager.fragments.filterIsInstance<CouponDetailFragment>().firstOrNull()?.takeIf { it.coupon != null } } }

    @Test
    fun aCouponByDeepLinkIsCopiedAndUsedOnceAfterTheConfirmDialog() {
        logIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://coupon?coupon_id=1"))
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        val screen = detail(nextStarted("CouponDetailActivity"))
        val binding = screen.binding
        assertTrue("10% off your purchase" in texts(binding.root))

        // Copying puts the coupon code on the clipboard and then shows a dialog, which answer()
        // closes.
        binding.couponCodeCopyButton.performClick()
        val clipboard = AppTesting.app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("CP0001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        answer()

        // The button disables itself at once; then come a confirm dialog and a thank-you dialog,
        // whose message is checked, and the screen finishes.
        binding.useButton.performClick()
        assertEquals(false, binding.useButton.isEnabled)
        answer()
        assertEquals("Thank you! 10% has been taken off.", answer())
        assertTrue(screen.requireActivity().isFinishing)

        // Opened again by id, coupon 1 now shows as used: disabled button and a "Last used: "
        // line.
        val again = detail(CouponDetailActivity.createIntent(1L)).binding
        assertEquals(false, again.useButton.isEnabled)
        assertTrue(texts(again.root).toString(), texts(again.root).any { it.startsWith("Last used: ") })
    }

    @Test
    fun theCouponListPagesAsTheUserScrollsAndKeepsFavourites() {
        logIn()
        val top = Robolectric.buildActivity(CouponTopActivity::class.java, CouponTopActivity.createIntent("Coupons")).setup().get()
        val active = top.page<CouponActiveGridFragment>().list()
        // takeIf turns any other count into null, so waitFor keeps polling until exactly 20 items,
        // the first page, are there.
        waitFor("the first page") { active.adapter!!.itemCount.takeIf { it == 20 } }
        assertEquals("10% off your purchase", texts(active.getChildAt(0)).first())
        // Scrolling far past the end loads the next page; 27 in all means the second page adds 7.
        active.scrollBy(0, 100_000)
        waitFor("the second page") { active.adapter!!.itemCount.takeIf { it == 27 } }

        active.scrollToPosition(0)
        // The cell at adapter position 1 is expected to be "Free drink", the title then looked for
        // in the favourites tab.
        waitFor("the first cell") { active.findViewHolderForAdapterPosition(1) }.itemView.requireViewById<View>(R.id.fav_button).performClick()
        val favourites = top.page<CouponFavoriteListFragment>().list()
        waitFor("the favourite tab") { texts(favourites).takeIf { "Free drink" in it } }
        // A second click on the same button takes the favourite off again.
        waitFor("the favourite removed") { active.findViewHolderForAdapterPosition(1) }.itemView.requireViewById<View>(R.id.fav_button).performClick()
        waitFor("the favourite tab without it") { texts(favourites).takeIf { "Free drink" !in it } }
    }

    @Test
    fun aCouponUsedSinceTheScreenOpenedIsRefusedWithTheServersReason() {
        logIn()
        // Coupon 2 is fetched first and then used through the api, so the screen below opens with
        // a copy fetched while it was still usable.
        val stale = api.get(2, null).blockingGet().content!!
        api.use(2, CouponApi.CouponParameter(1002)).blockingGet()
        val screen = detail(CouponDetailActivity.createIntent(stale))
        screen.binding.useButton.performClick()
        answer()
        val snackbar = { screen.requireActivity().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        // The refusal reason is shown in a Snackbar prefixed with a bracketed code, and the screen
        // stays open.
        assertEquals("[42200]Free drink has already been used.", waitFor("the reason", snackbar))
        assertEquals(false, screen.requireActivity().isFinishing)
    }

    @Test
    fun aBarcodeCouponShowsBothCodesWithTheCountdownAndIsUsedFromThere() {
        logIn()
        // Using coupon 4 does not finish on the detail screen; it opens the barcode screen
        // instead.
        detail(CouponDetailActivity.createIntent(4L)).binding.useButton.performClick()
        answer()
        val screen = start<CouponBarcodeQrActivity>(nextStarted("CouponBarcodeQrActivity"))
        val codes = screen.bound<FragmentBarcodeQrCouponBinding>()
        // The countdown starts from 05:00, matching start(300) seconds in the countdown test
        // below.
        assertEquals("05:00", codes.countDownTextview.text.toString())
        assertEquals(View.VISIBLE, codes.barcodeImage.visibility)
        assertEquals(View.VISIBLE, codes.memberBarcodeImage.visibility)

        codes.useButtonCancelable.performClick()
        // Two dialogs follow the cancelable use button before the screen finishes and the server
        // reports the coupon as no longer usable.
        answer()
        answer()
        assertTrue(screen.isFinishing)
        assertEquals(false, api.get(4, null).blockingGet().content!!.usableFlag)
    }

    @Test
    fun aCountdownStartedBeforeTheScreenWasRecreatedGoesOnFromItsStartAndEnds() {
        // A start time 360000 ms (6 min) ago under key_start_at_mills, as after recreation; 360 s
        // is past the 300 s limit, so the countdown ends at once and shows 00:00.
        val startedSixMinutesAgo = SavedStateHandle(mapOf("key_start_at_mills" to System.currentTimeMillis() - 360_000))
        val countdown = CouponCountDownViewModel(startedSixMinutesAgo).apply { start(300) }
        // Idling runs the posted updates before the LiveData values are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, countdown.finishedLiveData.value)
        assertEquals("00:00", countdown.elapsedString.value)

        // An empty handle has no stored start, so the countdown starts now and shows the full
        // 05:00.
        val fresh = CouponCountDownViewModel(SavedStateHandle()).apply { start(300) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, fresh.finishedLiveData.value)
        assertEquals("05:00", fresh.elapsedString.value)
    }

    /** Selects the first two coupons of the list, confirms them and gives the screen that shows the set. */
    private fun displayOfTheFirstTwoCoupons(): FragmentCouponMultipleUseDisplayBinding {
        val top = start<CouponTopActivity>(CouponTopActivity.createIntent("Coupons"))
        val active = top.page<CouponActiveGridFragment>().list()
        for (position in 0..1) {
            // Marks cells 0 and 1 for multiple use; the expected titles are "10% off your
            // purchase" and "Free drink".
            waitFor("cell $position") { active.findViewHolderForAdapterPosition(position) }.itemView.requireViewById<View>(R.id.multiple_use_button).performClick()
        }
        // Waits for the use button to be shown before clicking it.
        waitFor("the use button") { top.requireViewById<View>(R.id.use_multiple_button).takeIf { it.isShown } }.performClick()

        val confirm = start<CouponMultipleUseConfirmActivity>(nextStarted("CouponMultipleUseConfirmActivity")).bound<FragmentCouponMultipleUseConfirmBinding>()
        waitFor("the selected coupons") { texts(confirm.recyclerView).takeIf { "10% off your purchase" in it && "Free drink" in it } }
        confirm.useButton.performClick()

        val display = start<CouponMultipleUseDisplayActivity>(nextStarted("CouponMultipleUseDisplayActivity")).bound<FragmentCouponMultipleUseDisplayBinding>()
        waitFor("the used set") { texts(display.recyclerView).takeIf { "10% off your purchase" in it && "Free drink" in it } }
        return display
    }

    @Test
    fun severalCouponsAreSelectedConfirmedAndShownAsTheUsedSet() {
        logIn()
        val display = displayOfTheFirstTwoCoupons()
        display.completeButtonCancelable.performClick()
        answer()
        // Polls the first page (offset 0, limit 20) until coupons 1 and 2 are no longer listed.
        waitFor("the coupons used") { api.getList(mapOf("offset" to 0, "limit" to 20)).blockingGet().content!!.coupons.takeIf { list -> list.none { it.id in setOf(1L, 2L) } } }
        // takeIf(it) keeps waitFor polling while the stored selection still holds coupons.
        waitFor("the selection cleared") { SharedPreferencesManager.getInstance().couponMultipleUseList?.userCouponIdList.isNullOrEmpty().takeIf { it } }
    }

    @Test
    fun aSetWithACouponUsedMeanwhileIsRefusedWithTheServersReason() {
        logIn()
        val display = displayOfTheFirstTwoCoupons()
        // Coupon 2 is used through the api after the set is shown, so completing the set must be
        // refused.
        api.use(2, CouponApi.CouponParameter(1002)).blockingGet()
        display.completeButtonCancelable.performClick()
        answer()
        val snackbar = { display.root.rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        assertEquals("[42200]Free drink cannot be used.", waitFor("the reason", snackbar))
    }

    @Test
    fun theHistoryPagesThroughUsedAndInactiveCoupons() {
        server.serve {
            val coupons = getJSONArray("coupons")
            // Indexes 9 through 28 of the served coupons, twenty in all, are marked inactive.
            for (i in 9 until 29) coupons.getJSONObject(i).put("_inactive", true)
        }
        logIn()
        // Using coupon 1 adds a used coupon to the history alongside the inactive ones.
        api.use(1, CouponApi.CouponParameter(1001)).blockingGet()
        val history = start<CouponHistoryActivity>(CouponHistoryActivity.createIntent("History")).bound<FragmentCouponInactiveListBinding>()
        waitFor("the first page") { history.recyclerView.adapter!!.itemCount.takeIf { it == 20 } }
        history.recyclerView.scrollBy(0, 100_000)
        // After scrolling, the second page brings the total from 20 to 23.
        waitFor("the second page") { history.recyclerView.adapter!!.itemCount.takeIf { it == 23 } }
    }

    @Test
    fun aGuestOpeningACouponIsAskedToLogIn() {
        // A joined account is saved without logIn, giving the guest state.
        val join = ApiServiceFactory.createServiceFor(JoinApi::class.java).join().blockingGet().content!!
        assertTrue(AccountManager.getInstance().saveAccount(join))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://coupon?coupon_id=1"))
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
        // The negative button closes the login request alert, whose message must be
        // login_request_alert_message.
        assertEquals(AppTesting.app.getString(R.string.login_request_alert_message), answer(android.R.id.button2))
        // Drains every recorded activity start until none is left; none may be the coupon detail.
        assertEquals(null, generateSequence { shadowOf(AppTesting.app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith("CouponDetailActivity") == true })
    }
}
