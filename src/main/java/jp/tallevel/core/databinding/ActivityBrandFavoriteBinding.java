/*
 * Exposes the activity_brand_favorite layout's CoordinatorLayout, AppBarLayout, Toolbar and
 * brandContainer FrameLayout as final fields. Static factories inflate the layout or bind an
 * existing view through data binding; the non-deprecated factories use DataBindingUtil's default
 * component.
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
 * Binding for the activity_brand_favorite layout: toolbar over the fragment container.
 */
public abstract class ActivityBrandFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout brandContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views in the order the subclass passes them; _localFieldCount is its count of
   * observed fields.
   */
  protected ActivityBrandFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      FrameLayout brandContainer,
      CoordinatorLayout coordinatorLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.brandContainer = brandContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static ActivityBrandFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrandFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrandFavoriteBinding>inflateInternal(inflater, R.layout.activity_brand_favorite, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached.
   */
  @NonNull
  public static ActivityBrandFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component in place of the default.
   */
  @NonNull
  @Deprecated
  public static ActivityBrandFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBrandFavoriteBinding>inflateInternal(inflater, R.layout.activity_brand_favorite, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_brand_favorite layout; the result is cast to
   * this type.
   */
  public static ActivityBrandFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrandFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBrandFavoriteBinding)bind(component, view, R.layout.activity_brand_favorite);
  }
}
