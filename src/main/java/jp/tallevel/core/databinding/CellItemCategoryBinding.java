/*
 * Exposes the mainImage view of the cell_item_category layout and holds one bindable ItemCategory.
 * Callers get an instance through the static inflate or bind methods. These pass the layout id to
 * the ViewDataBinding helpers and use DataBindingUtil's default component unless one is given. The
 * getter reads the stored category directly, while setItemCategory is abstract so the concrete
 * subclass can store the value and also schedule a view refresh.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.ItemCategory;

/**
 * Binding for the cell_item_category layout: one category row with its thumbnail and name.
 */
public abstract class CellItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mainImage;

  @Bindable
  protected ItemCategory mItemCategory;

  /**
   * The concrete subclass passes mainImage from its bindings array.
   */
  protected CellItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mainImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainImage = mainImage;
  }

  @Nullable public ItemCategory getItemCategory() {
    return mItemCategory;
  }

  /**
   * Implementations store the value and request a rebind; assigning mItemCategory directly would
   * not mark the binding dirty, so the views would not change.
   */
  public abstract void setItemCategory(@Nullable ItemCategory itemCategory);

  @NonNull
  public static CellItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component for callers that have none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; with a null root nothing is attached.
    return ViewDataBinding.<CellItemCategoryBinding>inflateInternal(inflater, R.layout.cell_item_category, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the row, as a list adapter would.
    return ViewDataBinding.<CellItemCategoryBinding>inflateInternal(inflater, R.layout.cell_item_category, null, false, component);
  }

  /**
   * Meant for a view already inflated from cell_item_category.
   */
  public static CellItemCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having come from this layout id.
    return (CellItemCategoryBinding)bind(component, view, R.layout.cell_item_category);
  }
}
