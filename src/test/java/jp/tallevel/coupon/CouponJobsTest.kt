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
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.coupon.kotlin.ui.CouponTopActivity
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
        SharedPreferencesManager.getInstance().couponMultipleUseList = null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private inline fun <reified F : Fragment> FragmentActivity.page(): F = waitFor(F::class.simpleName!!) {
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<F>().firstOrNull()
    }

    private fun Fragment.list() = requireView().requireViewById<RecyclerView>(R.id.recyclerView)

    /** Clicks the [which] button (android.R.id.button1 positive, button2 negative) of the dialog shown last. */
    private fun answer(which: Int = android.R.id.button1): String {
        val dialog = waitFor("a dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val message = dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
        dialog.requireViewById<View>(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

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

        binding.couponCodeCopyButton.performClick()
        val clipboard = AppTesting.app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("CP0001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        answer()

        binding.useButton.performClick()
        assertEquals(false, binding.useButton.isEnabled)
        answer()
        assertEquals("Thank you! 10% has been taken off.", answer())
        assertTrue(screen.requireActivity().isFinishing)

        val again = detail(CouponDetailActivity.createIntent(1L)).binding
        assertEquals(View.GONE, again.useButton.visibility)
        assertTrue(texts(again.root).toString(), texts(again.root).any { it.contains("Used") })
    }

    @Test
    fun theCouponListPagesAsTheUserScrollsAndKeepsFavourites() {
        logIn()
        val top = Robolectric.buildActivity(CouponTopActivity::class.java, CouponTopActivity.createIntent("Coupons")).setup().get()
        val active = top.page<CouponActiveGridFragment>().list()
        waitFor("the first page") { active.adapter!!.itemCount.takeIf { it == 20 } }
        assertEquals("10% off your purchase", texts(active.getChildAt(0)).first())
        active.scrollBy(0, 100_000)
        waitFor("the second page") { active.adapter!!.itemCount.takeIf { it == 27 } }

        active.scrollToPosition(0)
        waitFor("the first cell") { active.findViewHolderForAdapterPosition(1) }.itemView.requireViewById<View>(R.id.fav_button).performClick()
        val favourites = top.page<CouponFavoriteListFragment>().list()
        waitFor("the favourite tab") { texts(favourites).takeIf { "Free drink" in it } }
        waitFor("the favourite removed") { active.findViewHolderForAdapterPosition(1) }.itemView.requireViewById<View>(R.id.fav_button).performClick()
        waitFor("the favourite tab without it") { texts(favourites).takeIf { "Free drink" !in it } }
    }
}
