/*
 * Gives typed access to the views of the fragment_item_category layout, including a custom
 * ItemSearchView from the item category UI package. The static inflate and bind overloads all
 * resolve to the fragment_item_category layout id and differ only in parent, attach flag and
 * binding component. A concrete subclass supplies the four view references to the protected
 * constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;
import jp.tallevel.item.ui.category.ItemSearchView;

/**
 * Binding for the fragment_item_category layout.
 */
public abstract class FragmentItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ItemSearchView itemSearchView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The subclass gives the views in alphabetical field order, not in the order they appear in the
   * layout. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FragmentItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemSearchView itemSearchView,
      ProgressBar progress,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemSearchView = itemSearchView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so this overload behaves the same as the
    // four-argument form called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument is used for layout parameters, and the inflated view is added to it only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentItemCategoryBinding>inflateInternal(inflater, R.layout.fragment_item_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null parent, so the returned root is not in any hierarchy until the
    // caller adds it.
    return ViewDataBinding.<FragmentItemCategoryBinding>inflateInternal(inflater, R.layout.fragment_item_category, null, false, component);
  }

  public static FragmentItemCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view using this layout's id, then narrows it
    // to this type.
    return (FragmentItemCategoryBinding)bind(component, view, R.layout.fragment_item_category);
  }
}
