/*
 * Gives a binding for the cell_store_conditions_empty layout, which has no view fields and no
 * variables, so the class consists of its constructor and static ways to obtain an instance. The
 * inflate overloads create the views from that layout, and the bind overloads wrap an already
 * inflated view. Overloads lacking a component pass DataBindingUtil.getDefaultComponent() on.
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
 * Binding of cell_store_conditions_empty.xml.
 */
public abstract class CellStoreConditionsEmptyBinding extends ViewDataBinding {
  /**
   * Passes the component, root and observed-field count straight to ViewDataBinding.
   */
  protected CellStoreConditionsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CellStoreConditionsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated views are
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellStoreConditionsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellStoreConditionsEmptyBinding>inflateInternal(inflater, R.layout.cell_store_conditions_empty, root, attachToRoot, component);
  }

  @NonNull
  public static CellStoreConditionsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellStoreConditionsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated views detached.
    return ViewDataBinding.<CellStoreConditionsEmptyBinding>inflateInternal(inflater, R.layout.cell_store_conditions_empty, null, false, component);
  }

  public static CellStoreConditionsEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellStoreConditionsEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from cell_store_conditions_empty for the cast to succeed.
    return (CellStoreConditionsEmptyBinding)bind(component, view, R.layout.cell_store_conditions_empty);
  }
}
