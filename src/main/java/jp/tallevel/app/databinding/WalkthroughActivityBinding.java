/*
 * Gives an activity typed access to the walkthrough screen's pager, coordinator layout, next
 * button, page indicator and progress frame, each a final field that the subclass constructor sets
 * once. The layout binds no variables. The inflate overloads pass R.layout.walkthrough_activity to
 * inflateInternal, and bind attaches to a view already inflated from that layout. The overloads
 * without a component argument fill in DataBindingUtil's default component.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import jp.tallevel.app.R;
import jp.tallevel.core.toolkit.view.PageIndicatorView;

/**
 * Binding of walkthrough_activity.xml: the views it holds by id and its variables.
 */
public abstract class WalkthroughActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final PageIndicatorView pagerIndicator;

  @NonNull
  public final FrameLayout progressLayout;

  /**
   * Five views in alphabetical field order. Here container is a ViewPager2, unlike the
   * LinearLayout fields of the same name in other bindings.
   */
  protected WalkthroughActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 container,
      CoordinatorLayout coordinatorLayout,
      Button nextButton,
      PageIndicatorView pagerIndicator,
      FrameLayout progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.nextButton = nextButton;
    this.pagerIndicator = pagerIndicator;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalkthroughActivityBinding>inflateInternal(inflater, R.layout.walkthrough_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated view detached until the caller adds it.
    return ViewDataBinding.<WalkthroughActivityBinding>inflateInternal(inflater, R.layout.walkthrough_activity, null, false, component);
  }

  public static WalkthroughActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalkthroughActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by the walkthrough_activity id and casts the result, so the view must come from that
    // layout.
    return (WalkthroughActivityBinding)bind(component, view, R.layout.walkthrough_activity);
  }
}
