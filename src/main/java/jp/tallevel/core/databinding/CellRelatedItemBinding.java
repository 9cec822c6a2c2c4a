/*
 * Holds seven views of the cell_related_item layout by id and one bindable ItemSummary variable,
 * with static inflate and bind overloads to obtain the binding. CellRelatedItemBindingImpl
 * implements setItem and copies the item's values into views on the next rebind. getItem returns
 * whatever was last stored in mItem. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the ones that take one.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.ItemSummary;

/**
 * Binding of cell_related_item.xml: the views it holds by id and its variables.
 */
public abstract class CellRelatedItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final ImageView priceArrow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subText;

  /**
   * Null until setItem is called; CellRelatedItemBindingImpl writes it before flagging a rebind.
   */
  @Bindable
  protected ItemSummary mItem;

  /**
   * Parameters are in alphabetical order of field name, so they do not follow the slot numbers of
   * the bindings array.
   */
  protected CellRelatedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      TextView mainPrice,
      TextView name,
      TextView oldPrice,
      ImageView priceArrow,
      RecyclerView recyclerView,
      TextView subText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.mainPrice = mainPrice;
    this.name = name;
    this.oldPrice = oldPrice;
    this.priceArrow = priceArrow;
    this.recyclerView = recyclerView;
    this.subText = subText;
  }

  public abstract void setItem(@Nullable ItemSummary item);

  @Nullable
  public ItemSummary getItem() {
    // Returns null before any item is set or after setItem(null).
    return mItem;
  }

  @NonNull
  public static CellRelatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated views are
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellRelatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellRelatedItemBinding>inflateInternal(inflater, R.layout.cell_related_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellRelatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellRelatedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CellRelatedItemBinding>inflateInternal(inflater, R.layout.cell_related_item, null, false, component);
  }

  public static CellRelatedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellRelatedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from cell_related_item for the cast to succeed.
    return (CellRelatedItemBinding)bind(component, view, R.layout.cell_related_item);
  }
}
