/*
 * Typed handle on the parent category selector layout, whose one id-bearing view is a list. The
 * static inflate and bind methods pass this layout's resource id to ViewDataBinding. That builds
 * the concrete binding, which hands the list to the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_parent_category_selector layout.
 */
public abstract class FragmentStaffstartParentCategorySelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only the concrete binding calls this; it passes the local field count and the list found in
   * the inflated tree.
   */
  protected FragmentStaffstartParentCategorySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentStaffstartParentCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartParentCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartParentCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_staffstart_parent_category_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartParentCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartParentCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach; the caller adds the returned root to a
    // container.
    return ViewDataBinding.<FragmentStaffstartParentCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_staffstart_parent_category_selector, null, false, component);
  }

  public static FragmentStaffstartParentCategorySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartParentCategorySelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of this layout inflated with data binding, and the result is
    // cast to this type.
    return (FragmentStaffstartParentCategorySelectorBinding)bind(component, view, R.layout.fragment_staffstart_parent_category_selector);
  }
}
