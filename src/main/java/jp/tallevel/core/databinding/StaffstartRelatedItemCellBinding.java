/*
 * Describes the binding for a related item cell: an image view and two price text views exposed as
 * fields, plus one bindable Item variable that the concrete subclass turns into text. Callers
 * create it through inflate or bind, then call setItem. getItem returns whatever was last set,
 * which may be null.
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

import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.Item;

/**
 * Binding for the staffstart_related_item_cell layout: one item worn in a coordinate.
 */
public abstract class StaffstartRelatedItemCellBinding extends ViewDataBinding {
  /**
   * Carries no bound expression, so putting a picture into it is left to the caller.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView regularPrice;

  @NonNull
  public final TextView salePrice;

  /**
   * Holds the Item last passed to setItem; subclasses read it when rebinding the cell's texts.
   */
  @Bindable
  protected Item mItem;

  protected StaffstartRelatedItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      TextView regularPrice,
      TextView salePrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.regularPrice = regularPrice;
    this.salePrice = salePrice;
  }

  @Nullable public Item getItem() {
    return mItem;
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind rather than updating views
   * at once.
   */
  public abstract void setItem(@Nullable Item item);

  @NonNull
  public static StaffstartRelatedItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartRelatedItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StaffstartRelatedItemCellBinding>inflateInternal(inflater, R.layout.staffstart_related_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartRelatedItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartRelatedItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StaffstartRelatedItemCellBinding>inflateInternal(inflater, R.layout.staffstart_related_item_cell, null, false, component);
  }

  /**
   * Uses the default DataBindingUtil component, which may be null, and expects view to be the root
   * of this layout.
   */
  public static StaffstartRelatedItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartRelatedItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (StaffstartRelatedItemCellBinding)bind(component, view, R.layout.staffstart_related_item_cell);
  }
}
