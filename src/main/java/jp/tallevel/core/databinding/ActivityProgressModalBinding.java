/*
 * Holds typed references to the app bar, coordinator root, progress container and toolbar of the
 * activity_progress_modal layout. Its static factories either inflate that layout or bind to a
 * root that is already inflated. Every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind keyed by R.layout.activity_progress_modal. Those calls build the concrete
 * subclass, which fills these final fields exactly once. Overloads without a component fall back
 * to DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import jp.tallevel.core.R;

/**
 * Binding of activity_progress_modal.xml: the views it holds by id and its variables.
 */
public abstract class ActivityProgressModalBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A FrameLayout rather than a progress widget; whatever it shows is placed into it by callers,
   * since this binding never touches its children.
   */
  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass the views located by id during mapping; a _localFieldCount of zero means the
   * library observes no fields for this layout.
   */
  protected ActivityProgressModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout,
      FrameLayout progressLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root at once; with false, root only
    // provides layout parameters for the returned hierarchy.
    return ViewDataBinding.<ActivityProgressModalBinding>inflateInternal(inflater, R.layout.activity_progress_modal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent means the root element's layout_* attributes are not resolved until
    // the caller adds the view somewhere.
    return ViewDataBinding.<ActivityProgressModalBinding>inflateInternal(inflater, R.layout.activity_progress_modal, null, false, component);
  }

  public static ActivityProgressModalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProgressModalBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_progress_modal hierarchy, or the binding returned will
    // not be this type and the cast fails.
    return (ActivityProgressModalBinding)bind(component, view, R.layout.activity_progress_modal);
  }
}
