/*
 * Declares the binding type for the staffstart_sort_dropdown_cell layout. It holds a reference to
 * one TextView and has no bindable variables. Inflation goes through
 * ViewDataBinding.inflateInternal with this layout id, and binding an existing view goes through
 * ViewDataBinding.bind. Overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

/**
 * Binding for the staffstart_sort_dropdown_cell layout.
 */
public abstract class StaffstartSortDropdownCellBinding extends ViewDataBinding {
  /**
   * Label view of the dropdown cell, set once in the constructor and never null.
   */
  @NonNull
  public final TextView labelSort;

  /**
   * Receives the label already resolved by the concrete subclass.
   */
  protected StaffstartSortDropdownCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelSort = labelSort;
  }

  @NonNull
  public static StaffstartSortDropdownCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartSortDropdownCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when false, root only shapes
    // its layout parameters.
    return ViewDataBinding.<StaffstartSortDropdownCellBinding>inflateInternal(inflater, R.layout.staffstart_sort_dropdown_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartSortDropdownCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartSortDropdownCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, leaving the caller to place the view.
    return ViewDataBinding.<StaffstartSortDropdownCellBinding>inflateInternal(inflater, R.layout.staffstart_sort_dropdown_cell, null, false, component);
  }

  public static StaffstartSortDropdownCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartSortDropdownCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from staffstart_sort_dropdown_cell.
    return (StaffstartSortDropdownCellBinding)bind(component, view, R.layout.staffstart_sort_dropdown_cell);
  }
}
