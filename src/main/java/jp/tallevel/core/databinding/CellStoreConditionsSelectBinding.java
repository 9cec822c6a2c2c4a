package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.store.domain.model.StoreConditionsSelectItem;

/**
 * cell_store_conditions_select.xmlに合わせて自動生成され、view bindingsとすべてのlayout propertiesの保持ルールの持つ抽象クラス
 */
public abstract class CellStoreConditionsSelectBinding extends ViewDataBinding {
  // Layout properties
  public final CheckBox check;
  /**
   * The fields hold the views that have ids in cell_store_conditions_select; the Impl takes them
   * from fixed slots in the bindings array.
   */
  public final LinearLayout dataArea;
  public final ImageView image;
  public final TextView name;
  public final LinearLayout sectionArea;
  // 変数
  @Bindable
  protected StoreConditionsSelectItem mItem;

  /**
   * The view arguments must be the views of this layout; the Impl takes them from bindings indexes
   * 6, 3, 4, 5 and 1.
   */
  protected CellStoreConditionsSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox check, LinearLayout dataArea, ImageView image, TextView name,
      LinearLayout sectionArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.dataArea = dataArea;
    this.image = image;
    this.name = name;
    this.sectionArea = sectionArea;
  }

  /**
   * @return The data binding.
   */
  public StoreConditionsSelectItem getItem() {
    // May be null, and the Impl then shows an unchecked, hidden, empty row.
    return mItem;
  }

  /**
   * This method sets the new data binding.
   *
   * @param Item The new data binding.
   */
  public abstract void setItem(StoreConditionsSelectItem Item);

  // static methods
  /**
   * Inflate and bind the layout for a fragment or activity. This method uses the default {@link
   * androidx.databinding.DataBindingComponent}.
   *
   * @param inflater  The LayoutInflater used to inflate the resource.
   * @param container The parent that this layout should be attached to.
   * @return The generated binding.
   */
  public static CellStoreConditionsSelectBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    // Uses the default DataBindingComponent, which may be null.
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
  public static CellStoreConditionsSelectBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent, Object component) {
    // The layout id decides which generated Impl is built, and the cast depends on that.
    return (CellStoreConditionsSelectBinding)inflateInternal(inflater, R.layout.cell_store_conditions_select, container, attachToParent, component);
  }

  /**
   * Inflate and bind the layout for a fragment or activity. This method uses the default {@link
   * androidx.databinding.DataBindingComponent}.
   * To use custom binding components, use {@link #inflate(LayoutInflater, Object)}.
   *
   * @param inflater The LayoutInflater used to inflate the resource.
   * @return The generated binding.
   */
  public static CellStoreConditionsSelectBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent view.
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
  public static CellStoreConditionsSelectBinding inflate(LayoutInflater inflater,
      Object component) {
    // No container is given, so the result is never attached.
    return (CellStoreConditionsSelectBinding)inflateInternal(inflater, R.layout.cell_store_conditions_select, null, false, component);
  }

  /**
   * バインディングのインスタンス生成
   *
   * @param view The root view of the inflated layout. Pass this to set up data binding.
   * @return バインディングのインスタンス。
   */
  public static CellStoreConditionsSelectBinding bind(View view) {
    // The view must be the root of cell_store_conditions_select.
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
  public static CellStoreConditionsSelectBinding bind(View view,
      Object bindingComponent) {
    // Argument order is component, view, layout id.
    return (CellStoreConditionsSelectBinding)bind(bindingComponent, view, R.layout.cell_store_conditions_select);
  }
}
