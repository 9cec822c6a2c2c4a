/*
 * Runs CouponViewModel against the coupon API of the ApiServerRule server, with every scheduler
 * set to trampoline. Favourite taps are checked twice: in the model, and by reading the server's
 * favourite list again. The multiple-use selection is checked in SharedPreferencesManager and in a
 * second model built afterwards, which has to read the selection back. An append past the cap is
 * checked through the throwable LiveData. Because the preferences singleton keeps its value
 * between tests, the @Before step clears the stored selection first.
 */
package jp.tallevel.coupon

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.testing.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The coupon state the screens share: favourites against the stand-in, and the selection of
 * coupons to use together, which survives the app's restart and has a cap.
 */
@RunWith(RobolectricTestRunner::class)
class CouponViewModelTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * This is lazy, so create runs the first time a test uses the API, after JUnit has applied the
     * rule, and not when the class is constructed. The lambda supplies the token the client sends.
     */
    private val api by lazy { server.create(CouponApi::class.java) { "local-token-hanako" } }

    /**
     * Trampoline for both io and mainThread runs the model's subscribeOn and observeOn work inline
     * on the test thread. The main looper is still idled after each tap, for anything posted to
     * the main thread.
     */
    private val now = object : SchedulerProviderInterface {
        override fun io() = Schedulers.trampoline()
        override fun mainThread() = Schedulers.trampoline()
    }

    private fun viewModel() = CouponViewModel(couponApi = api, schedulers = now)

    @Before
    fun noSelection() {
        // the preferences object outlives a test's application
        SharedPreferencesManager.getInstance().couponMultipleUseList = null
    }

    /**
     * Reads the first page (offset 0, limit 20). The cap test indexes all[10], so this page must
     * hold at least 11 coupons.
     */
    private fun coupons() = api.getList(mapOf("offset" to 0, "limit" to 20)).blockingGet().content!!.coupons

    @Test
    fun aFavouriteIsAddedAndRemovedOnTheServer() {
        val model = viewModel()
        val coupon = coupons().first { it.id == 5L }
        // The model learns the current favourites from this list. The later assertions expect the
        // server to start with coupon 3 favourited, so tapping coupon 5 turns the list into [3,
        // 5].
        model.setFavorite(coupons())

        // The same call toggles. The first tap adds the favourite, and the second tap below
        // removes it again, leaving [3].
        model.onTapFavorite(coupon)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.isFavorited(coupon))
        assertEquals(listOf(3L, 5L), api.getFavoriteList().blockingGet().content!!.coupons.map { it.id })

        model.onTapFavorite(coupon)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, model.isFavorited(coupon))
        assertEquals(listOf(3L), api.getFavoriteList().blockingGet().content!!.coupons.map { it.id })
    }

    @Test
    fun theSelectionToUseTogetherIsKeptInPreferences() {
        // Destructures the page's first two coupons, in server order.
        val (first, second) = coupons()
        viewModel().run {
            appendToMultipleUse(first)
            appendToMultipleUse(second)
        }
        // The stored list keeps the order of the appends.
        assertEquals(listOf(first.userCouponId, second.userCouponId),
            SharedPreferencesManager.getInstance().couponMultipleUseList?.userCouponIdList)

        // The new model is given only the API and the schedulers, so it can only know the
        // selection from the preferences written above.
        val restarted = viewModel()
        assertTrue(restarted.isSelectedToBeMultiplyUsed(first))
        assertEquals(listOf(first.userCouponId, second.userCouponId), restarted.getNewMultipleUseCouponIds())
    }

    @Test
    fun noMoreCouponsThanTheCapAreSelected() {
        val model = viewModel()
        // LiveData delivers only to an owner that is at least STARTED, so the registry is set to
        // STARTED before observing.
        val screen = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        }
        val errors = mutableListOf<MGReError>()
        model.throwable.observe(screen) { errors += it }
        val all = coupons()
        all.take(10).forEach { model.appendToMultipleUse(it) }
        // The eleventh append goes past the cap of 10. It must leave the ten already selected
        // unchanged and emit exactly one MGReError.
        model.appendToMultipleUse(all[10])
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(10, model.getNewMultipleUseCouponIds().size)
        assertEquals(false, model.isSelectedToBeMultiplyUsed(all[10]))
        assertEquals(listOf("You can use up to 10 coupons at once."), errors.map { it.message })
    }
}
