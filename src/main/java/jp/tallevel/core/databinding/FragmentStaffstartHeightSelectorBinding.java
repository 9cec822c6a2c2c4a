/*
 * Typed handle on the height selector layout, holding a button, a condition label and two number
 * pickers named as lower and upper bounds. Its static inflate and bind methods delegate to
 * ViewDataBinding with this layout's resource id. The concrete binding then supplies the views
 * through the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_height_selector layout.
 */
public abstract class FragmentStaffstartHeightSelectorBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView currentConditionLabel;

  @NonNull
  public final NumberPicker lowerBoundPicker;

  @NonNull
  public final NumberPicker upperBoundPicker;

  /**
   * Invoked by the concrete binding with views already located in the tree; the fields are final,
   * so they stay fixed for the binding's life.
   */
  protected FragmentStaffstartHeightSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button,
      TextView currentConditionLabel,
      NumberPicker lowerBoundPicker,
      NumberPicker upperBoundPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.currentConditionLabel = currentConditionLabel;
    this.lowerBoundPicker = lowerBoundPicker;
    this.upperBoundPicker = upperBoundPicker;
  }

  @NonNull
  public static FragmentStaffstartHeightSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartHeightSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartHeightSelectorBinding>inflateInternal(inflater, R.layout.fragment_staffstart_height_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartHeightSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartHeightSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving it to the caller to add the root to a
    // container.
    return ViewDataBinding.<FragmentStaffstartHeightSelectorBinding>inflateInternal(inflater, R.layout.fragment_staffstart_height_selector, null, false, component);
  }

  public static FragmentStaffstartHeightSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartHeightSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of fragment_staffstart_height_selector inflated with data
    // binding, and the result is cast to this type.
    return (FragmentStaffstartHeightSelectorBinding)bind(component, view, R.layout.fragment_staffstart_height_selector);
  }
}
