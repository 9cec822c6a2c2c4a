package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

/**
 * cell_store_conditions_select_empty.xmlに合わせて自動生成され、view bindingsとすべてのlayout propertiesの保持ルールの持つ抽象クラス
 */
public abstract class CellStoreConditionsSelectEmptyBinding extends ViewDataBinding {
  /**
   * This layout has no variables and no id'd child views, so the constructor takes only the base
   * arguments.
   */
  protected CellStoreConditionsSelectEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  // static methods
  /**
   * Inflate and bind the layout for a fragment or activity. This method uses the default {@link
   * androidx.databinding.DataBindingComponent}.
   *
   * @param inflater  The LayoutInflater used to inflate the resource.
   * @param container The parent that this layout should be attached to.
   * @return The generated binding.
   */
  public static CellStoreConditionsSelectEmptyBinding inflate(LayoutInflater inflater,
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
  public static CellStoreConditionsSelectEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent, Object component) {
    // The layout id must be cell_store_conditions_select_empty for the cast to succeed.
    return (CellStoreConditionsSelectEmptyBinding)inflateInternal(inflater, R.layout.cell_store_conditions_select_empty, container, attachToParent, component);
  }

  /**
   * Inflate and bind the layout for a fragment or activity. This method uses the default {@link
   * androidx.databinding.DataBindingComponent}.
   * To use custom binding components, use {@link #inflate(LayoutInflater, Object)}.
   *
   * @param inflater The LayoutInflater used to inflate the resource.
   * @return The generated binding.
   */
  public static CellStoreConditionsSelectEmptyBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with no parent.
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
  public static CellStoreConditionsSelectEmptyBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null container and attachToParent false the returned root is unattached.
    return (CellStoreConditionsSelectEmptyBinding)inflateInternal(inflater, R.layout.cell_store_conditions_select_empty, null, false, component);
  }

  /**
   * バインディングのインスタンス生成
   *
   * @param view The root view of the inflated layout. Pass this to set up data binding.
   * @return バインディングのインスタンス。
   */
  public static CellStoreConditionsSelectEmptyBinding bind(View view) {
    // The view must be the inflated root of this empty layout.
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
  public static CellStoreConditionsSelectEmptyBinding bind(View view,
      Object bindingComponent) {
    // Argument order is component, view, layout id.
    return (CellStoreConditionsSelectEmptyBinding)bind(bindingComponent, view, R.layout.cell_store_conditions_select_empty);
  }
}
