/*
 * Holds one bindable ItemCategory for the cell_item_child_category layout and exposes no views as
 * fields. The static inflate and bind methods pass the layout id to the ViewDataBinding helpers,
 * with DataBindingUtil's default component unless one is given. getItemCategory returns the stored
 * field. setItemCategory is abstract so the concrete subclass can store the value and schedule a
 * refresh of the layout's bound views.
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
import jp.tallevel.datamodel.ItemCategory;

/**
 * Binding for the cell_item_child_category layout: one child category name.
 */
public abstract class CellItemChildCategoryBinding extends ViewDataBinding {
  @Bindable
  protected ItemCategory mItemCategory;

  /**
   * Takes no view arguments because the layout exposes none by id.
   */
  protected CellItemChildCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable public ItemCategory getItemCategory() {
    return mItemCategory;
  }

  /**
   * Implementations should store the value and request a rebind; setting mItemCategory directly
   * would not mark anything dirty.
   */
  public abstract void setItemCategory(@Nullable ItemCategory itemCategory);

  @NonNull
  public static CellItemChildCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component for the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemChildCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; a null root attaches nothing.
    return ViewDataBinding.<CellItemChildCategoryBinding>inflateInternal(inflater, R.layout.cell_item_child_category, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemChildCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemChildCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching, so the caller adds the row.
    return ViewDataBinding.<CellItemChildCategoryBinding>inflateInternal(inflater, R.layout.cell_item_child_category, null, false, component);
  }

  /**
   * Meant for a view already inflated from cell_item_child_category.
   */
  public static CellItemChildCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemChildCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having come from this layout id.
    return (CellItemChildCategoryBinding)bind(component, view, R.layout.cell_item_child_category);
  }
}
