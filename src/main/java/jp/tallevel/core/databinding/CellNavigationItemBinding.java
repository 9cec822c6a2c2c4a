/*
 * Exposes five views of the cell_navigation_item layout by id: two border views, an icon and two
 * text views. Static inflate and bind overloads obtain the binding. Overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the overload that takes one, which
 * either inflates cell_navigation_item or wraps an existing view of it.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of cell_navigation_item.xml: the views it holds by id and its variables.
 */
public abstract class CellNavigationItemBinding extends ViewDataBinding {
  @NonNull
  public final View border;

  @NonNull
  public final View headerBorder;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView navigationCount;

  /**
   * Parameters come in alphabetical order of field name, not in the order of the bindings array;
   * CellNavigationItemBindingImpl passes slot 5 first as border.
   */
  protected CellNavigationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View border,
      View headerBorder,
      ImageView icon,
      TextView label,
      TextView navigationCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.border = border;
    this.headerBorder = headerBorder;
    this.icon = icon;
    this.label = label;
    this.navigationCount = navigationCount;
  }

  @NonNull
  public static CellNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters to the inflated views, and attachToRoot decides whether they
    // are also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellNavigationItemBinding>inflateInternal(inflater, R.layout.cell_navigation_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the views are created detached and without parent layout
    // parameters.
    return ViewDataBinding.<CellNavigationItemBinding>inflateInternal(inflater, R.layout.cell_navigation_item, null, false, component);
  }

  public static CellNavigationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellNavigationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from cell_navigation_item.
    return (CellNavigationItemBinding)bind(component, view, R.layout.cell_navigation_item);
  }
}
