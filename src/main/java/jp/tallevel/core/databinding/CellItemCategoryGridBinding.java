/*
 * Exposes the mainImage view of the cell_item_category_grid layout and holds one bindable
 * ItemCategory for a grid tile. The static inflate and bind methods pass the layout id to the
 * ViewDataBinding helpers and use DataBindingUtil's default component unless one is given.
 * getItemCategory returns the stored field. setItemCategory is abstract so the concrete subclass
 * can store the value, mark itself dirty and schedule a refresh.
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
 * Binding for the cell_item_category_grid layout: one category tile with its thumbnail and name.
 */
public abstract class CellItemCategoryGridBinding extends ViewDataBinding {
  /**
   * The tile's image view, passed in by the concrete subclass from its bindings array.
   */
  @NonNull
  public final ImageView mainImage;

  @Bindable
  protected ItemCategory mItemCategory;

  protected CellItemCategoryGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mainImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainImage = mainImage;
  }

  @Nullable public ItemCategory getItemCategory() {
    return mItemCategory;
  }

  /**
   * Implementations must also request a rebind; assigning mItemCategory directly would leave the
   * tile unchanged.
   */
  public abstract void setItemCategory(@Nullable ItemCategory itemCategory);

  @NonNull
  public static CellItemCategoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component for the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemCategoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tile is added to root; a null root attaches nothing.
    return ViewDataBinding.<CellItemCategoryGridBinding>inflateInternal(inflater, R.layout.cell_item_category_grid, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemCategoryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemCategoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the tile itself.
    return ViewDataBinding.<CellItemCategoryGridBinding>inflateInternal(inflater, R.layout.cell_item_category_grid, null, false, component);
  }

  /**
   * Only for views inflated from cell_item_category_grid.
   */
  public static CellItemCategoryGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemCategoryGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from this layout id.
    return (CellItemCategoryGridBinding)bind(component, view, R.layout.cell_item_category_grid);
  }
}
