/*
 * Holds the TextView with id navigationCount from the cell_navigation_count layout and offers
 * static ways to get a binding for it. The inflate overloads create the views from that layout,
 * and the bind overloads wrap a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones that take one.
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
 * Binding of cell_navigation_count.xml: the views it holds by id and its variables.
 */
public abstract class CellNavigationCountBinding extends ViewDataBinding {
  @NonNull
  public final TextView navigationCount;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks;
   * CellNavigationCountBindingImpl passes 0.
   */
  protected CellNavigationCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView navigationCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationCount = navigationCount;
  }

  @NonNull
  public static CellNavigationCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated views, and attachToRoot decides whether
    // they are also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNavigationCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellNavigationCountBinding>inflateInternal(inflater, R.layout.cell_navigation_count, root, attachToRoot, component);
  }

  @NonNull
  public static CellNavigationCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the views get no layout parameters from one and are not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNavigationCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CellNavigationCountBinding>inflateInternal(inflater, R.layout.cell_navigation_count, null, false, component);
  }

  public static CellNavigationCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellNavigationCountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view that was inflated from cell_navigation_count.
    return (CellNavigationCountBinding)bind(component, view, R.layout.cell_navigation_count);
  }
}
