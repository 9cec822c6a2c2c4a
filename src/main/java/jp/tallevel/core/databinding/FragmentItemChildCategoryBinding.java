/*
 * Wraps the fragment_item_child_category layout, whose only view exposed by id is a RecyclerView.
 * The inflate overloads load this layout through ViewDataBinding.inflateInternal, and the bind
 * overloads adopt a view that already exists. The protected constructor receives the RecyclerView
 * from a concrete subclass.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_item_child_category layout.
 */
public abstract class FragmentItemChildCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Takes the single RecyclerView found by the subclass, and passes the binding component, root
   * and local field count up to ViewDataBinding unchanged.
   */
  protected FragmentItemChildCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentItemChildCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so no component needs to be given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemChildCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id along with the caller's parent and attach choice. inflateInternal
    // returns the binding for the inflated root.
    return ViewDataBinding.<FragmentItemChildCategoryBinding>inflateInternal(inflater, R.layout.fragment_item_child_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemChildCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemChildCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, which leaves attaching the view to the
    // caller.
    return ViewDataBinding.<FragmentItemChildCategoryBinding>inflateInternal(inflater, R.layout.fragment_item_child_category, null, false, component);
  }

  public static FragmentItemChildCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemChildCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's binding was made for fragment_item_child_category.
    return (FragmentItemChildCategoryBinding)bind(component, view, R.layout.fragment_item_child_category);
  }
}
