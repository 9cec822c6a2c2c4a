/*
 * Declares the binding type for the cell_store_list_empty layout and provides static entry points
 * that build one. A binding is built either by inflating that layout or by attaching to a view
 * that is already inflated. Each short overload forwards to its component-taking twin with the
 * default binding component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public abstract class CellStoreListEmptyBinding extends ViewDataBinding {
  @NonNull
  public static CellStoreListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellStoreListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.cell_store_list_empty and returns the binding for it;
    // attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<CellStoreListEmptyBinding>inflateInternal(inflater, R.layout.cell_store_list_empty, root, attachToRoot, component);
  }

  @NonNull
  public static CellStoreListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellStoreListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the binding's root view
    // to a hierarchy itself.
    return ViewDataBinding.<CellStoreListEmptyBinding>inflateInternal(inflater, R.layout.cell_store_list_empty, null, false, component);
  }

  public static CellStoreListEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellStoreListEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build for view, and the result is cast to this
    // type.
    return (CellStoreListEmptyBinding)bind(component, view, R.layout.cell_store_list_empty);
  }

  protected CellStoreListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
