/*
 * Declares a binding for the cell_store_conditions layout that holds no view fields, only one
 * bindable StoreConditionsItem variable named filterType. The subclass implements setFilterType to
 * push that item into the layout's views, and getFilterType returns the last stored value. The
 * static inflate and bind overloads obtain a binding, forwarding
 * DataBindingUtil.getDefaultComponent() where no component is given.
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
 * Binding of cell_store_conditions.xml: one filter row: its label and the selected values
 */
public abstract class CellStoreConditionsBinding extends ViewDataBinding {
  /**
   * Null until setFilterType is called.
   */
  @Bindable
  protected jp.tallevel.store.domain.model.StoreConditionsItem mFilterType;

  /**
   * No views are passed here, since the text views of this layout stay private to
   * CellStoreConditionsBindingImpl.
   */
  protected CellStoreConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFilterType(@Nullable jp.tallevel.store.domain.model.StoreConditionsItem filterType);

  @Nullable
  public jp.tallevel.store.domain.model.StoreConditionsItem getFilterType() {
    return mFilterType;
  }

  @NonNull
  public static CellStoreConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated views are
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellStoreConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellStoreConditionsBinding>inflateInternal(inflater, R.layout.cell_store_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static CellStoreConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellStoreConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CellStoreConditionsBinding>inflateInternal(inflater, R.layout.cell_store_conditions, null, false, component);
  }

  public static CellStoreConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellStoreConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from cell_store_conditions for the cast to succeed.
    return (CellStoreConditionsBinding)bind(component, view, R.layout.cell_store_conditions);
  }
}
