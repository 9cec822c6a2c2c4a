/*
 * Abstract binding for the cell_item_child_category_empty layout. It exposes the emptyText view
 * and the static factories that create or attach the binding. Overloads without a component pass
 * DataBindingUtil's default component to the matching overload. The inflate overloads end in
 * inflateInternal with this layout's id, and the bind overloads end in the base bind with the same
 * id. The concrete subclass supplies the view to the constructor.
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
 * Binding for the cell_item_child_category_empty layout.
 */
public abstract class CellItemChildCategoryEmptyBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass maps by id, and never reassigned.
   */
  @NonNull
  public final TextView emptyText;

  protected CellItemChildCategoryEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    // _localFieldCount is passed straight to the base class, which uses it to size its
    // observed-field tracking.
    this.emptyText = emptyText;
  }

  @NonNull
  public static CellItemChildCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemChildCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result's concrete type comes from the binding chosen for
    // R.layout.cell_item_child_category_empty.
    return ViewDataBinding.<CellItemChildCategoryEmptyBinding>inflateInternal(inflater, R.layout.cell_item_child_category_empty, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemChildCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemChildCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view has no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<CellItemChildCategoryEmptyBinding>inflateInternal(inflater, R.layout.cell_item_child_category_empty, null, false, component);
  }

  public static CellItemChildCategoryEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemChildCategoryEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (CellItemChildCategoryEmptyBinding)bind(component, view, R.layout.cell_item_child_category_empty);
  }
}
