/*
 * Holds the app bar, toolbar, button text view and storeDetailContainer frame of the store
 * favorites layout, with static factories to inflate or bind it. Each public overload without a
 * component passes DataBindingUtil's default to a deprecated twin that calls ViewDataBinding. The
 * concrete subclass fills the four fields through the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of activity_store_favorites.xml: the toolbar holds the edit button the fragment finds by id
 */
public abstract class ActivityStoreFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  /**
   * Typed as TextView despite its name, so callers get only TextView methods through this field.
   */
  @NonNull
  public final android.widget.TextView button;

  @NonNull
  public final android.widget.FrameLayout storeDetailContainer;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Arguments arrive already cast and in this order; each field is assigned once.
   */
  protected ActivityStoreFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      android.widget.TextView button,
      android.widget.FrameLayout storeDetailContainer,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.button = button;
    this.storeDetailContainer = storeDetailContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityStoreFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params, and attachToRoot true also adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_store_favorites and returns its binding in one step.
    return ViewDataBinding.<ActivityStoreFavoritesBinding>inflateInternal(inflater, R.layout.activity_store_favorites, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStoreFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is returned unattached.
    return ViewDataBinding.<ActivityStoreFavoritesBinding>inflateInternal(inflater, R.layout.activity_store_favorites, null, false, component);
  }

  public static ActivityStoreFavoritesBinding bind(@NonNull View view) {
    // Binds an already inflated favorites root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of activity_store_favorites.
    return (ActivityStoreFavoritesBinding)bind(component, view, R.layout.activity_store_favorites);
  }
}
