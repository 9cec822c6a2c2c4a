/*
 * Declares the typed binding for the store_search_cell layout. It holds one nullable
 * store-location variable and offers static factories that either inflate the layout or attach to
 * a view that is already inflated. The overloads without a component fetch DataBindingUtil's
 * default component and forward to the deprecated overloads. Those overloads call into
 * ViewDataBinding with R.layout.store_search_cell. The concrete subclass implements
 * setStoreLocation and the rebinding of the views.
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
 * Binding of store_search_cell.xml.
 */
public abstract class StoreSearchCellBinding extends ViewDataBinding {
  /**
   * Last value given to setStoreLocation, which may be null; the subclass reads it when it rebinds
   * the views.
   */
  @Bindable
  protected jp.tallevel.datamodel.StoreLocationWithoutDistance mStoreLocation;

  protected StoreSearchCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the value, marks the binding dirty and requests a rebind, so the views
   * refresh later rather than inside this call.
   */
  public abstract void setStoreLocation(@Nullable jp.tallevel.datamodel.StoreLocationWithoutDistance storeLocation);

  @Nullable
  public jp.tallevel.datamodel.StoreLocationWithoutDistance getStoreLocation() {
    return mStoreLocation;
  }

  @NonNull
  public static StoreSearchCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreSearchCellBinding>inflateInternal(inflater, R.layout.store_search_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StoreSearchCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<StoreSearchCellBinding>inflateInternal(inflater, R.layout.store_search_cell, null, false, component);
  }

  public static StoreSearchCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreSearchCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from store_search_cell, because that layout
    // id selects the binding class that is returned.
    return (StoreSearchCellBinding)bind(component, view, R.layout.store_search_cell);
  }
}
