/*
 * Declares the binding for the staffstart_empty_search_history_cell layout. It keeps its message
 * text view as a public field. Static inflate and bind factories pass that layout resource to the
 * data binding library, which returns the concrete binding. No bindable value is declared here, so
 * callers reach the view only through the message field.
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
 * Binding for the staffstart_empty_search_history_cell layout.
 */
public abstract class StaffstartEmptySearchHistoryCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  /**
   * The subclass passes the message view already found in the inflated tree, and it is stored once
   * in a final field.
   */
  protected StaffstartEmptySearchHistoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
  }

  @NonNull
  public static StaffstartEmptySearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartEmptySearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new tree is attached to root only when attachToRoot is true.
    return ViewDataBinding.<StaffstartEmptySearchHistoryCellBinding>inflateInternal(inflater, R.layout.staffstart_empty_search_history_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartEmptySearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartEmptySearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the tree is returned unattached.
    return ViewDataBinding.<StaffstartEmptySearchHistoryCellBinding>inflateInternal(inflater, R.layout.staffstart_empty_search_history_cell, null, false, component);
  }

  public static StaffstartEmptySearchHistoryCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartEmptySearchHistoryCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already kept on the view, or makes one. The view must be this layout's
    // root.
    return (StaffstartEmptySearchHistoryCellBinding)bind(component, view, R.layout.staffstart_empty_search_history_cell);
  }
}
