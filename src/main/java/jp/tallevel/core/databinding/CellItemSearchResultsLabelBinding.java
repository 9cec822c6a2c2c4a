/*
 * Abstract binding for cell_item_search_results_label, which shows one Label. It holds the label
 * variable and the factories that inflate or attach the layout. The subclass implements setLabel,
 * and getLabel returns the last value set. Factories without a component use DataBindingUtil's
 * default component before calling inflateInternal or the base bind with this layout's id.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.Item.Label;

/**
 * Binding for the cell_item_search_results_label layout: one item label.
 */
public abstract class CellItemSearchResultsLabelBinding extends ViewDataBinding {
  /**
   * Null until setLabel runs. The annotation lets changes be announced under the label id.
   */
  @Bindable
  protected Label mLabel;

  protected CellItemSearchResultsLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable public Label getLabel() {
    return mLabel;
  }

  /**
   * The implementation stores the label, marks it dirty, notifies the label id and requests a
   * rebind.
   */
  public abstract void setLabel(@Nullable Label label);

  @NonNull
  public static CellItemSearchResultsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the cell joins root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemSearchResultsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete binding is selected by the layout id.
    return ViewDataBinding.<CellItemSearchResultsLabelBinding>inflateInternal(inflater, R.layout.cell_item_search_results_label, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemSearchResultsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemSearchResultsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the cell detached, without parent layout parameters.
    return ViewDataBinding.<CellItemSearchResultsLabelBinding>inflateInternal(inflater, R.layout.cell_item_search_results_label, null, false, component);
  }

  public static CellItemSearchResultsLabelBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemSearchResultsLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (CellItemSearchResultsLabelBinding)bind(component, view, R.layout.cell_item_search_results_label);
  }
}
