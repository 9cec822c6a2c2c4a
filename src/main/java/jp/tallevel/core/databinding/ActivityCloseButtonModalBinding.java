/*
 * Declares the views of activity_close_button_modal that have ids as non-null final fields, and
 * offers static entry points that either inflate the layout or bind a view already inflated. Each
 * overload without a component forwards to its deprecated twin, passing
 * DataBindingUtil.getDefaultComponent(). That twin then calls into ViewDataBinding with
 * R.layout.activity_close_button_modal. The fields are set only by the protected constructor,
 * which a subclass calls with views it has already located in the tree.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;

import jp.tallevel.core.R;

/**
 * Binding for the activity_close_button_modal layout: toolbar over the fragment container.
 */
public abstract class ActivityCloseButtonModalBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the subclass in this
   * package passes 0. The five views arrive already cast, and because the fields are final they
   * cannot be swapped later.
   */
  protected ActivityCloseButtonModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      ImageButton closeBtn,
      FrameLayout content,
      CoordinatorLayout coordinatorLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.closeBtn = closeBtn;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCloseButtonModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Following LayoutInflater, root receives the inflated tree only when attachToRoot is true;
    // otherwise root just supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloseButtonModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloseButtonModalBinding>inflateInternal(inflater, R.layout.activity_close_button_modal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloseButtonModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloseButtonModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCloseButtonModalBinding>inflateInternal(inflater, R.layout.activity_close_button_modal, null, false, component);
  }

  public static ActivityCloseButtonModalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloseButtonModalBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the layout resource id. The cast relies on view being the root of
    // activity_close_button_modal.
    return (ActivityCloseButtonModalBinding)bind(component, view, R.layout.activity_close_button_modal);
  }
}
