/*
 * Exposes the views of the store_search layout, including the nested binding of an included
 * conditions layout, along with the static inflate and bind entry points. The shorter overloads
 * supply DataBindingUtil's default component and forward to the longer ones. All paths end in
 * inflateInternal or the base bind with R.layout.store_search.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;
import jp.tallevel.core.ui.list.MGReSwipeRefreshLayout;

public abstract class StoreSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is not a view but the binding of the included store_search_conditions layout. Its views
   * are reached through it, for example storeSearchFilterConditions.conditions.
   */
  @NonNull
  public final StoreSearchConditionsBinding storeSearchFilterConditions;

  @NonNull
  public final MGReSwipeRefreshLayout swipeRefreshLayout;

  /**
   * A subclass passes the views in this order. A subclass that observes the nested binding passes
   * a _localFieldCount of one.
   */
  protected StoreSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView recyclerView,
      StoreSearchConditionsBinding storeSearchFilterConditions,
      MGReSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.storeSearchFilterConditions = storeSearchFilterConditions;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static StoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates store_search. If attachToRoot is true and root is non-null, the new tree is added
    // to root.
    return ViewDataBinding.<StoreSearchBinding>inflateInternal(inflater, R.layout.store_search, root, attachToRoot, component);
  }

  @NonNull
  public static StoreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root gets no layout parameters from one, so the caller must attach
    // binding.getRoot() itself.
    return ViewDataBinding.<StoreSearchBinding>inflateInternal(inflater, R.layout.store_search, null, false, component);
  }

  public static StoreSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding that the base bind returns for R.layout.store_search.
    return (StoreSearchBinding)bind(component, view, R.layout.store_search);
  }
}
