/*
 * Base type for the store_location_cell binding. It holds one bindable variable, a
 * StoreLocationWithDistance, and no public view fields. setStoreLocation is abstract, so the
 * concrete binding both stores the value and refreshes the cell. getStoreLocation returns whatever
 * was last stored, or null before any set. The static inflate and bind overloads supply the layout
 * id and the default component, then hand off to ViewDataBinding.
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
 * Binding of store_location_cell.xml: a store near the location with its distance
 */
public abstract class StoreLocationCellBinding extends ViewDataBinding {
  /**
   * Bindable so notifyPropertyChanged can name it. It is read by the concrete binding each time it
   * redraws the cell.
   */
  @Bindable
  protected jp.tallevel.datamodel.StoreLocationWithDistance mStoreLocation;

  /**
   * No views are passed up, because this type exposes none as fields.
   */
  protected StoreLocationCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setStoreLocation(@Nullable jp.tallevel.datamodel.StoreLocationWithDistance storeLocation);

  @Nullable
  public jp.tallevel.datamodel.StoreLocationWithDistance getStoreLocation() {
    return mStoreLocation;
  }

  @NonNull
  public static StoreLocationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreLocationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. Otherwise root only supplies the
    // layout params.
    return ViewDataBinding.<StoreLocationCellBinding>inflateInternal(inflater, R.layout.store_location_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StoreLocationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreLocationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoreLocationCellBinding>inflateInternal(inflater, R.layout.store_location_cell, null, false, component);
  }

  public static StoreLocationCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreLocationCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view built from store_location_cell and narrows it to
    // this type.
    return (StoreLocationCellBinding)bind(component, view, R.layout.store_location_cell);
  }
}
