/*
 * Abstract binding for one area list cell. It carries a single bindable StorePrefecture, and the
 * subclass implements its setter. No views are exposed as fields, so content reaches the screen
 * only through that variable. Static inflate and bind overloads create or attach instances,
 * forwarding to ViewDataBinding with this layout's resource id.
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
 * Binding of store_area_cell.xml.
 */
public abstract class StoreAreaCellBinding extends ViewDataBinding {
  /**
   * Stays null until setStorePrefecture runs. While it is null, the subclass shows null text.
   */
  @Bindable
  protected jp.tallevel.datamodel.StorePrefecture mStorePrefecture;

  protected StoreAreaCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value, flag it dirty and schedule a rebind. Null is accepted and
   * clears the shown name.
   */
  public abstract void setStorePrefecture(@Nullable jp.tallevel.datamodel.StorePrefecture storePrefecture);

  @Nullable
  public jp.tallevel.datamodel.StorePrefecture getStorePrefecture() {
    return mStorePrefecture;
  }

  @NonNull
  public static StoreAreaCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreAreaCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<StoreAreaCellBinding>inflateInternal(inflater, R.layout.store_area_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StoreAreaCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreAreaCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoreAreaCellBinding>inflateInternal(inflater, R.layout.store_area_cell, null, false, component);
  }

  public static StoreAreaCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreAreaCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's root must come from this same layout resource for the cast to succeed.
    return (StoreAreaCellBinding)bind(component, view, R.layout.store_area_cell);
  }
}
