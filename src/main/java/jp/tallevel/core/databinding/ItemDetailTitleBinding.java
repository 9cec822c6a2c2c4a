/*
 * Gives typed access to the item_detail_title layout: main and old price texts, the old-price
 * container, a RecyclerView and a sub-text view, plus a bindable ItemDetail. The static inflate
 * and bind overloads all resolve to this layout's resource id. The implementing subclass supplies
 * setItem, which fills the item name and sub text on the next rebind. The price views and the list
 * are only handed out by reference, and nothing writes to them from the item.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.ItemDetail;

/**
 * Binding for the item_detail_title layout: item name, sub text, labels and prices.
 */
public abstract class ItemDetailTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final LinearLayout oldPriceLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subText;

  /**
   * Current item, or null. After the next rebind, null leaves the name and the sub text empty.
   */
  @Bindable
  protected ItemDetail mItem;

  /**
   * The subclass casts each argument from its mapped slot. The parameters are in alphabetical
   * order of the fields, which is also the order the subclass must pass them in.
   */
  protected ItemDetailTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mainPrice,
      TextView oldPrice,
      LinearLayout oldPriceLayout,
      RecyclerView recyclerView,
      TextView subText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainPrice = mainPrice;
    this.oldPrice = oldPrice;
    this.oldPriceLayout = oldPriceLayout;
    this.recyclerView = recyclerView;
    this.subText = subText;
  }

  @Nullable public ItemDetail getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable ItemDetail item);

  @NonNull
  public static ItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<ItemDetailTitleBinding>inflateInternal(inflater, R.layout.item_detail_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root stays detached until the caller adds it.
    return ViewDataBinding.<ItemDetailTitleBinding>inflateInternal(inflater, R.layout.item_detail_title, null, false, component);
  }

  public static ItemDetailTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_detail_title. The layout id selects the binding to
    // build.
    return (ItemDetailTitleBinding)bind(component, view, R.layout.item_detail_title);
  }
}
