/*
 * Checks BottomNavigationBehavior with a bar 56 pixels high in a CoordinatorLayout: when the bar
 * is pushed down by 20, a snackbar gets a bottom padding of 36, the part of the bar still visible.
 * Once the snackbar is removed and the bar brought back to 0, the padding is the bar's full 56 and
 * the bar stays visible.
 */
package jp.tallevel.core.ui.behavior

import android.app.Activity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import jp.tallevel.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bottom navigation pads a shown snackbar by its visible height, on the app's own theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomNavigationBehaviorTest {

    @Test
    fun snackbarIsPaddedAboveTheVisiblePartOfTheBar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val coordinator = CoordinatorLayout(activity)
        val bar = BottomNavigationView(activity)
        // A bar 200 wide and 56 high carries the behavior under test.
        bar.layoutParams = CoordinatorLayout.LayoutParams(200, 56).apply {
            behavior = BottomNavigationBehavior(activity)
        }
        coordinator.addView(bar)
        activity.setContentView(coordinator)
        // Laid out by hand so that its height is 56 without a measure pass.
        bar.layout(0, 0, 200, 56)
        // Pushed down 20 pixels, the bar keeps 56 − 20 = 36 pixels in view.
        bar.translationY = 20f

        val snackbar = Snackbar.make(coordinator, "saved", Snackbar.LENGTH_INDEFINITE)
        val behavior = (bar.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomNavigationBehavior
        val layout = snackbar.view as Snackbar.SnackbarLayout
        // The behavior must declare a dependency on the snackbar's layout for the coordinator to
        // call it.
        assertEquals(true, behavior.layoutDependsOn(coordinator, bar, layout))
        behavior.onDependentViewChanged(coordinator, bar, layout)
        assertEquals(36, layout.paddingBottom)

        // After the snackbar is removed the bar is put back at 0, so the next change pads by 56 −
        // 0 = 56.
        behavior.onDependentViewRemoved(coordinator, bar, layout)
        bar.translationY = 0f
        behavior.onDependentViewChanged(coordinator, bar, layout)
        assertEquals(56, layout.paddingBottom)
        assertEquals(View.VISIBLE, bar.visibility)
    }
}
