/*
 * Exposes the emptyText TextView of the cell_item_category_empty layout, with no bindable
 * variables. The static inflate and bind methods pass this layout id to the ViewDataBinding
 * helpers. The overloads without a component use DataBindingUtil's default component. The class is
 * abstract, so each instance returned is a concrete subclass built for the layout.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

/**
 * Binding for the cell_item_category_empty layout.
 */
public abstract class CellItemCategoryEmptyBinding extends ViewDataBinding {
  /**
   * The text view shown when there is no category, set once in the constructor.
   */
  @NonNull
  public final TextView emptyText;

  /**
   * The shown subclass passes 0 for _localFieldCount, so nothing is observed.
   */
  protected CellItemCategoryEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
  }

  @NonNull
  public static CellItemCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component for callers that have none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; a null root attaches nothing.
    return ViewDataBinding.<CellItemCategoryEmptyBinding>inflateInternal(inflater, R.layout.cell_item_category_empty, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the view.
    return ViewDataBinding.<CellItemCategoryEmptyBinding>inflateInternal(inflater, R.layout.cell_item_category_empty, null, false, component);
  }

  /**
   * Expects a view inflated from cell_item_category_empty.
   */
  public static CellItemCategoryEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemCategoryEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from this layout id.
    return (CellItemCategoryEmptyBinding)bind(component, view, R.layout.cell_item_category_empty);
  }
}
