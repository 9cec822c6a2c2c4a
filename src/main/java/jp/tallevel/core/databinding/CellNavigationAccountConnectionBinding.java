/*
 * Abstract binding for cell_item_navigation_account_connection
 * (R.layout.cell_navigation_account_connection). It exposes a CustomFontTextView and a Button
 * named label, and has no variables. The subclass constructor supplies both views. The static
 * factories inflate the layout or attach to an existing view, and overloads without a component
 * pass DataBindingUtil's default component to the ones that take it.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.CustomFontTextView;

/**
 * Binding of cell_navigation_account_connection.xml: the views it holds by id and its variables.
 */
public abstract class CellNavigationAccountConnectionBinding extends ViewDataBinding {
  /**
   * Assigned once from the subclass's mapped view and never null afterwards.
   */
  @NonNull
  public final CustomFontTextView customFontTextView4;

  /**
   * Despite its name this is a Button. It is assigned once in the constructor.
   */
  @NonNull
  public final Button label;

  protected CellNavigationAccountConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView customFontTextView4,
      Button label) {
    // _localFieldCount goes to the base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.customFontTextView4 = customFontTextView4;
    this.label = label;
  }

  @NonNull
  public static CellNavigationAccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the cell to root; false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNavigationAccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id determines which concrete binding comes back.
    return ViewDataBinding.<CellNavigationAccountConnectionBinding>inflateInternal(inflater, R.layout.cell_navigation_account_connection, root, attachToRoot, component);
  }

  @NonNull
  public static CellNavigationAccountConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellNavigationAccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give a detached view without parent layout parameters.
    return ViewDataBinding.<CellNavigationAccountConnectionBinding>inflateInternal(inflater, R.layout.cell_navigation_account_connection, null, false, component);
  }

  public static CellNavigationAccountConnectionBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellNavigationAccountConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout.
    return (CellNavigationAccountConnectionBinding)bind(component, view, R.layout.cell_navigation_account_connection);
  }
}
