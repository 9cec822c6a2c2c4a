/*
 * Declares the binding for a parent category heading cell, holding one bindable CategoryViewModel
 * that the concrete subclass shows as text. It exposes no view fields, so all display goes through
 * setItem. Instances come from the inflate overloads for a new view tree or from bind for an
 * existing one. Each path resolves through the data binding runtime.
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
import jp.tallevel.staffstart.domain.model.CategoryViewModel;

/**
 * Binding for the staffstart_search_category_parent_cell layout: a parent category heading.
 */
public abstract class StaffstartSearchCategoryParentCellBinding extends ViewDataBinding {
  /**
   * The model last given to setItem; it is null until set, and getItem returns it unchanged.
   */
  @Bindable
  protected CategoryViewModel mItem;

  protected StaffstartSearchCategoryParentCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable public CategoryViewModel getItem() {
    return mItem;
  }

  /**
   * Implementations store the model, flag it dirty and ask for a rebind, so the heading text
   * updates on the next pass.
   */
  public abstract void setItem(@Nullable CategoryViewModel item);

  @NonNull
  public static StaffstartSearchCategoryParentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit-component form is marked deprecated; the overloads without it pass
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static StaffstartSearchCategoryParentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StaffstartSearchCategoryParentCellBinding>inflateInternal(inflater, R.layout.staffstart_search_category_parent_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartSearchCategoryParentCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartSearchCategoryParentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StaffstartSearchCategoryParentCellBinding>inflateInternal(inflater, R.layout.staffstart_search_category_parent_cell, null, false, component);
  }

  /**
   * view must be the root of an inflated staffstart_search_category_parent_cell layout.
   */
  public static StaffstartSearchCategoryParentCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartSearchCategoryParentCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (StaffstartSearchCategoryParentCellBinding)bind(component, view, R.layout.staffstart_search_category_parent_cell);
  }
}
