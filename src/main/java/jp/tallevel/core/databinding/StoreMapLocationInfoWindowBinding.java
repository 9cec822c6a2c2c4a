/*
 * Base type for the store_map_location_info_window binding, exposing no views and no variables, so
 * callers reach the layout only through the root view the base class provides. Static factories
 * either inflate the layout, optionally under a parent, or find the binding for a view already
 * built from it. The forms without a component use the default one.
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
 * Binding of store_map_location_info_window.xml: the pin info window; the map adds its texts
 */
public abstract class StoreMapLocationInfoWindowBinding extends ViewDataBinding {
  /**
   * Only the base arguments are forwarded, because no child views are held as fields.
   */
  protected StoreMapLocationInfoWindowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static StoreMapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreMapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the parent only lends its layout params and the
    // tree stays detached.
    return ViewDataBinding.<StoreMapLocationInfoWindowBinding>inflateInternal(inflater, R.layout.store_map_location_info_window, root, attachToRoot, component);
  }

  @NonNull
  public static StoreMapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreMapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoreMapLocationInfoWindowBinding>inflateInternal(inflater, R.layout.store_map_location_info_window, null, false, component);
  }

  public static StoreMapLocationInfoWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreMapLocationInfoWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view built from store_map_location_info_window and
    // narrows it to this type.
    return (StoreMapLocationInfoWindowBinding)bind(component, view, R.layout.store_map_location_info_window);
  }
}
