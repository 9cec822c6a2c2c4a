/*
 * Declares the binding for the staffstart_empty_message_cell layout. It keeps the layout's button,
 * heading and message views as public fields. Static inflate and bind factories hand that layout
 * resource to the data binding library, which returns the concrete binding. No bindable value is
 * declared here, so any content goes through the view fields.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

/**
 * Binding for the staffstart_empty_message_cell layout.
 */
public abstract class StaffstartEmptyMessageCellBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView message;

  /**
   * The subclass passes views it has already found in the inflated tree, and each is stored once
   * in a final field.
   */
  protected StaffstartEmptyMessageCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button,
      TextView heading,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.heading = heading;
    this.message = message;
  }

  @NonNull
  public static StaffstartEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal attaches the new tree to root only when attachToRoot is true.
    return ViewDataBinding.<StaffstartEmptyMessageCellBinding>inflateInternal(inflater, R.layout.staffstart_empty_message_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is returned unattached.
    return ViewDataBinding.<StaffstartEmptyMessageCellBinding>inflateInternal(inflater, R.layout.staffstart_empty_message_cell, null, false, component);
  }

  public static StaffstartEmptyMessageCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartEmptyMessageCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already kept on the view, or makes one. The view must be this layout's
    // root.
    return (StaffstartEmptyMessageCellBinding)bind(component, view, R.layout.staffstart_empty_message_cell);
  }
}
