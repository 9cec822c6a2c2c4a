/*
 * Abstract binding for one search-results grid cell. It holds public references to the image,
 * price, a RecyclerView, the sub text and a margin view, plus an ItemSummary variable. The
 * subclass constructor passes those views from its mapped slots into the matching parameters. The
 * factories inflate or attach cell_item_search_results_grid, and overloads without a component
 * take DataBindingUtil's default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.datamodel.ItemSummary;

/**
 * Binding for the cell_item_search_results_grid layout: one item of the search results: image, labels, name, sub text and price.
 */
public abstract class CellItemSearchResultsGridBinding extends ViewDataBinding {
  /**
   * The bind pass never sets this image, so callers load it through this reference.
   */
  @NonNull
  public final AspectRatioImageView mainImage;

  @NonNull
  public final TextView price;

  /**
   * Nothing in the binding sets an adapter or items on this list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass writes the item's sub text into this view on each bind.
   */
  @NonNull
  public final TextView subText;

  /**
   * No expression touches this view. It is exposed only by reference.
   */
  @NonNull
  public final View subTextEmptyMargin;

  /**
   * Null until setItem runs. The annotation links change notifications to the item id.
   */
  @Bindable
  protected ItemSummary mItem;

  protected CellItemSearchResultsGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioImageView mainImage,
      TextView price,
      RecyclerView recyclerView,
      TextView subText,
      View subTextEmptyMargin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainImage = mainImage;
    this.price = price;
    this.recyclerView = recyclerView;
    this.subText = subText;
    this.subTextEmptyMargin = subTextEmptyMargin;
  }

  @Nullable public ItemSummary getItem() {
    return mItem;
  }

  /**
   * The implementation stores the item, marks it dirty, notifies the item id and schedules a
   * rebind.
   */
  public abstract void setItem(@Nullable ItemSummary item);

  @NonNull
  public static CellItemSearchResultsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the cell to root and only taking root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemSearchResultsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the concrete binding that is returned.
    return ViewDataBinding.<CellItemSearchResultsGridBinding>inflateInternal(inflater, R.layout.cell_item_search_results_grid, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemSearchResultsGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemSearchResultsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached cell without parent layout parameters.
    return ViewDataBinding.<CellItemSearchResultsGridBinding>inflateInternal(inflater, R.layout.cell_item_search_results_grid, null, false, component);
  }

  public static CellItemSearchResultsGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemSearchResultsGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from this layout.
    return (CellItemSearchResultsGridBinding)bind(component, view, R.layout.cell_item_search_results_grid);
  }
}
