/*
 * Keeps a Snackbar clear of a BottomNavigationView in a CoordinatorLayout by giving the snackbar
 * bottom padding equal to the visible part of the bar. A snackbar that appears as a dependency is
 * recorded and padded once. That padding is refreshed on each nested pre-scroll while the snackbar
 * is shown, and the record is cleared when it is removed. Accepting every nested scroll is what
 * makes those pre-scroll callbacks arrive.
 */
package jp.tallevel.core.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    private static final String TAG = "BottomNavigationBehavior";

    private static final int THRESHOLD = 35;
    private boolean isAnimating;
    private boolean isSnackbarShowing = false;
    private Snackbar.SnackbarLayout snackbar;
    private int lastPosition = 0;
    private Integer firstPosition = null;
    private Interpolator mInterpolator = new AccelerateInterpolator();

    public BottomNavigationBehavior(Context context) {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // AppBarLayout is also a dependency, but its changes fall through to return false, so only
        // snackbars are acted on.
        return dependency instanceof AppBarLayout || dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Pads again on every scroll step because the bar's translation may have changed since the
        // snackbar was first padded.
        if (isSnackbarShowing && snackbar != null) {
            updateSnackbarPaddingByBottomNavigationView(child);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, BottomNavigationView child,
                                          View dependency) {
        // On appearance of snackbar, pad it so it is not hidden behind the bottom navigation
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // A snackbar already recorded returns true without new padding; after that its padding
            // changes only through scrolling.
            if (isSnackbarShowing) {
                return true;
            }
            isSnackbarShowing = true;
            snackbar = (Snackbar.SnackbarLayout) dependency;
            updateSnackbarPaddingByBottomNavigationView(child);
            return true;
        }
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            isSnackbarShowing = false;
            snackbar = null;
        }
        super.onDependentViewRemoved(parent, child, dependency);
    }

    private void updateSnackbarPaddingByBottomNavigationView(BottomNavigationView child) {
        if (snackbar != null) {
            // Visible bar height: a 56px bar translated down by 20px gives 36px bottom padding,
            // and the float difference is truncated to int.
            int padding = (int) (child.getHeight() - child.getTranslationY());
            snackbar.setPadding(snackbar.getPaddingLeft(), snackbar.getPaddingTop(), snackbar.getPaddingRight(), padding);
            snackbar.requestLayout();
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child,
                                       @NonNull View directTargetChild, @NonNull View target,
                                       int axes, int type) {
        // Returning true for every axis and scroll type makes sure onNestedPreScroll receives all
        // nested scrolls.
        return true;
    }

}
