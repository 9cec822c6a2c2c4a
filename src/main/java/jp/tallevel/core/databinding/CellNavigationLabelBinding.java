/*
 * Holds the label TextView of the cell_navigation_label layout and offers static inflate and bind
 * overloads for it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it. Those either inflate
 * cell_navigation_label or wrap a view already inflated from it.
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
 * Binding of cell_navigation_label.xml: the views it holds by id and its variables.
 */
public abstract class CellNavigationLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  /**
   * _localFieldCount counts the observed fields; CellNavigationLabelBindingImpl passes 0.
   */
  protected CellNavigationLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  @NonNull
  public static CellNavigationLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated views are
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNavigationLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellNavigationLabelBinding>inflateInternal(inflater, R.layout.cell_navigation_label, root, attachToRoot, component);
  }

  @NonNull
  public static CellNavigationLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNavigationLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching, so no parent layout parameters apply.
    return ViewDataBinding.<CellNavigationLabelBinding>inflateInternal(inflater, R.layout.cell_navigation_label, null, false, component);
  }

  public static CellNavigationLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellNavigationLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from cell_navigation_label for the cast to succeed.
    return (CellNavigationLabelBinding)bind(component, view, R.layout.cell_navigation_label);
  }
}
