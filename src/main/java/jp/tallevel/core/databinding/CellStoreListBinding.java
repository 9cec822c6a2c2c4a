package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.store.ui.map.kotlin.storelist.StoreListItem;

/**
 * cell_store_list.xmlに合わせて自動生成され、view bindingsとすべてのlayout propertiesの保持ルールの持つ抽象クラス
 */
public abstract class CellStoreListBinding extends ViewDataBinding {
  // Layout properties
  public final TextView brandName;
  /**
   * These TextViews come from id'd views in cell_store_list; the Impl passes bindings indexes 2, 3
   * and 1 for brandName, postName and shopName.
   */
  public final TextView postName;
  public final TextView shopName;
  // 変数
  @Bindable
  protected StoreListItem mStoreLocation;

  /**
   * Views are assigned in the same order as the parameters; swapping arguments would swap which
   * text shows where.
   */
  protected CellStoreListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView brandName, TextView postName, TextView shopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandName = brandName;
    this.postName = postName;
    this.shopName = shopName;
  }

  /**
   * @return The data binding.
   */
  public StoreListItem getStoreLocation() {
    // May be null; the Impl then writes null texts, though it also passes that null to
    // getFormattedBrandNames.
    return mStoreLocation;
  }

  /**
   * This method sets the new data binding.
   *
   * @param StoreLocation The new data binding.
   */
  public abstract void setStoreLocation(StoreListItem StoreLocation);

  // static methods
  /**
   * Inflate and bind the layout for a fragment or activity. This method uses the default {@link
   * androidx.databinding.DataBindingComponent}.
   *
   * @param inflater  The LayoutInflater used to inflate the resource.
   * @param container The parent that this layout should be attached to.
   * @return The generated binding.
   */
  public static CellStoreListBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate and bind the layout for a fragment or activity with the given binding component.
   *
   * @param inflater  The LayoutInflater used to inflate the resource.
   * @param container The parent that this layout should be attached to.
   * @param component The bindingComponent to be used for this binding.
   * @return The generated binding.
   */
  @Deprecated
  public static CellStoreListBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent, Object component) {
    // The layout id has to match cell_store_list for the cast.
    return (CellStoreListBinding)inflateInternal(inflater, R.layout.cell_store_list, container, attachToParent, component);
  }

  /**
   * Inflate and bind the layout for a fragment or activity. This method uses the default {@link
   * androidx.databinding.DataBindingComponent}.
   * To use custom binding components, use {@link #inflate(LayoutInflater, Object)}.
   *
   * @param inflater The LayoutInflater used to inflate the resource.
   * @return The generated binding.
   */
  public static CellStoreListBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate and bind the layout for a fragment or activity with the given binding component.
   * To use the default {@link androidx.databinding.DataBindingComponent}, see {@link
   * #inflate(LayoutInflater)} and {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   *
   * @param inflater  The LayoutInflater used to inflate the resource.
   * @param component The bindingComponent to be used for this binding.
   * @return The generated binding.
   */
  @Deprecated
  public static CellStoreListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Returns a detached view hierarchy.
    return (CellStoreListBinding)inflateInternal(inflater, R.layout.cell_store_list, null, false, component);
  }

  /**
   * バインディングのインスタンス生成
   *
   * @param view The root view of the inflated layout. Pass this to set up data binding.
   * @return バインディングのインスタンス。
   */
  public static CellStoreListBinding bind(View view) {
    // The view must be the root of cell_store_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * バインディングのインスタンス生成
   *
   * @param view             The root view of the inflated layout. Pass this to set up data binding.
   * @param bindingComponent The binding component to be used
   * @return バインディングのインスタンス。
   */
  @Deprecated
  public static CellStoreListBinding bind(View view,
      Object bindingComponent) {
    // Argument order is component, view, layout id.
    return (CellStoreListBinding)bind(bindingComponent, view, R.layout.cell_store_list);
  }
}
