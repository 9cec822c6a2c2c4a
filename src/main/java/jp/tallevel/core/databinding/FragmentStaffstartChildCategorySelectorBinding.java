/*
 * Exposes a button and a recycler view from the child category selector layout as final fields,
 * with no bindable values. Callers obtain it through the static inflate or bind overloads. Those
 * without a component pass DataBindingUtil's default component to the ones that take it, which in
 * turn give ViewDataBinding the fixed layout id.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_child_category_selector layout.
 */
public abstract class FragmentStaffstartChildCategorySelectorBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The list's adapter and the button's click handling come from
   * outside this binding.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Keeps the views exactly as handed in, button first, with no lookup of its own.
   */
  protected FragmentStaffstartChildCategorySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentStaffstartChildCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, but the three-argument inflate above still routes through it.
   */
  @NonNull
  @Deprecated
  public static FragmentStaffstartChildCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartChildCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_staffstart_child_category_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartChildCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given and nothing is attached, so the root view receives no container layout
   * params.
   */
  @NonNull
  @Deprecated
  public static FragmentStaffstartChildCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartChildCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_staffstart_child_category_selector, null, false, component);
  }

  public static FragmentStaffstartChildCategorySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating one, and casts the result
   * to this type.
   */
  @Deprecated
  public static FragmentStaffstartChildCategorySelectorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStaffstartChildCategorySelectorBinding)bind(component, view, R.layout.fragment_staffstart_child_category_selector);
  }
}
