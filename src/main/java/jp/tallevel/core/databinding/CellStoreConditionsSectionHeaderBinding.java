package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.store.domain.model.StoreConditionsSectionHeader;

/**
 * cell_store_conditions_section_headerに合わせて自動生成され、view bindingsとすべてのlayout propertiesの保持ルールの持つ抽象クラス
 */
public abstract class CellStoreConditionsSectionHeaderBinding extends ViewDataBinding {
  // 変数
  @Bindable
  protected StoreConditionsSectionHeader mSectionHeader;

  /**
   * The local field count is passed through to ViewDataBinding; the Impl passes 0 because it
   * observes no observable fields.
   */
  protected CellStoreConditionsSectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * @return The data binding.
   */
  public StoreConditionsSectionHeader getSectionHeader() {
    // Returns whatever was last set, possibly null; the Impl treats null as an empty header label.
    return mSectionHeader;
  }

  /**
   * This method sets the new data binding.
   *
   * @param SectionHeader The new data binding.
   */
  public abstract void setSectionHeader(StoreConditionsSectionHeader SectionHeader);

  // static methods
  /**
   * Inflate and bind the layout for a fragment or activity. This method uses the default {@link
   * androidx.databinding.DataBindingComponent}.
   *
   * @param inflater  The LayoutInflater used to inflate the resource.
   * @param container The parent that this layout should be attached to.
   * @return The generated binding.
   */
  public static CellStoreConditionsSectionHeaderBinding inflate(
      LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
    // Uses the process-wide default component, which may be null when none was registered.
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
  public static CellStoreConditionsSectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent, Object component) {
    // The resource id must match the layout this class was generated from, or the cast to this
    // type fails.
    return (CellStoreConditionsSectionHeaderBinding)inflateInternal(inflater, R.layout.cell_store_conditions_section_header, container, attachToParent, component);
  }

  /**
   * Inflate and bind the layout for a fragment or activity. This method uses the default {@link
   * androidx.databinding.DataBindingComponent}.
   * To use custom binding components, use {@link #inflate(LayoutInflater, Object)}.
   *
   * @param inflater The LayoutInflater used to inflate the resource.
   * @return The generated binding.
   */
  public static CellStoreConditionsSectionHeaderBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root view's layout params are not resolved against any
    // container.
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
  public static CellStoreConditionsSectionHeaderBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null container with attachToParent false returns a detached view hierarchy.
    return (CellStoreConditionsSectionHeaderBinding)inflateInternal(inflater, R.layout.cell_store_conditions_section_header, null, false, component);
  }

  /**
   * バインディングのインスタンス生成
   *
   * @param view The root view of the inflated layout. Pass this to set up data binding.
   * @return バインディングのインスタンス。
   */
  public static CellStoreConditionsSectionHeaderBinding bind(View view) {
    // The view has to be the root of cell_store_conditions_section_header; any other layout does
    // not produce this binding type.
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
  public static CellStoreConditionsSectionHeaderBinding bind(View view,
      Object bindingComponent) {
    // Argument order here is component, view, layout id, the reverse of the public bind overload.
    return (CellStoreConditionsSectionHeaderBinding)bind(bindingComponent, view, R.layout.cell_store_conditions_section_header);
  }
}
