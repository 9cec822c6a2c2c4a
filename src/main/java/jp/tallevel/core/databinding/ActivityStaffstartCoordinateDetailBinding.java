/*
 * Gives typed access to the four views of the activity_staffstart_coordinate_detail layout, plus
 * static entry points that create the binding. Callers either inflate the layout through an
 * inflate overload or wrap an already inflated view with bind. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id.
 * ActivityStaffstartCoordinateDetailBindingImpl resolves the views and passes them to the
 * protected constructor. The constructor stores them in final fields, so each field names one view
 * for the binding's lifetime.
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
 * Binding for the activity_staffstart_coordinate_detail layout: toolbar over the fragment container.
 */
public abstract class ActivityStaffstartCoordinateDetailBinding extends ViewDataBinding {
  /**
   * App bar that holds the toolbar; the Impl reads it from slot 1 of its bindings array.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * FrameLayout with the id container, taken from slot 3 of the Impl's bindings array.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Root view of the layout, which the Impl takes from slot 0 of the array filled by mapBindings.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only subclasses build a binding, and the views must already be found in the inflated tree.
   * _localFieldCount is the number of observable fields the binding watches; the Impl passes 0.
   */
  protected ActivityStaffstartCoordinateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      FrameLayout container,
      CoordinatorLayout coordinatorLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  /**
   * Uses the app-wide default DataBindingComponent. It passes root and attachToRoot straight to
   * the inflater, so with attachToRoot true the new tree is added to root.
   */
  @NonNull
  public static ActivityStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_staffstart_coordinate_detail and returns it wrapped in this binding
   * type. component is handed on to the binding.
   */
  @NonNull
  @Deprecated
  public static ActivityStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStaffstartCoordinateDetailBinding>inflateInternal(inflater, R.layout.activity_staffstart_coordinate_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is attached nowhere and
   * the caller must place binding.getRoot() itself.
   */
  @NonNull
  public static ActivityStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStaffstartCoordinateDetailBinding>inflateInternal(inflater, R.layout.activity_staffstart_coordinate_detail, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout; view is expected to be that
   * tree's root.
   */
  public static ActivityStaffstartCoordinateDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout id and casts the result to this binding
   * type.
   */
  @Deprecated
  public static ActivityStaffstartCoordinateDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStaffstartCoordinateDetailBinding)bind(component, view, R.layout.activity_staffstart_coordinate_detail);
  }
}
