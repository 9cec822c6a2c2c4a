/*
 * Gives typed access to the favorite_stores layout's RecyclerView and its MGReSwipeRefreshLayout.
 * The layout declares no variables, so the class only holds these two view references, which the
 * constructor sets once. Static inflate methods create the view tree with or without a parent, and
 * bind wraps an existing tree; each goes through ViewDataBinding, which chooses the concrete
 * subclass for the favorite_stores layout id.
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

/**
 * Binding of favorite_stores.xml.
 */
public abstract class FavoriteStoresBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final jp.tallevel.core.ui.list.MGReSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Subclasses pass the recycler view first and the refresh layout second, matching the field
   * order.
   */
  protected FavoriteStoresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      jp.tallevel.core.ui.list.MGReSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FavoriteStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<FavoriteStoresBinding>inflateInternal(inflater, R.layout.favorite_stores, root, attachToRoot, component);
  }

  @NonNull
  public static FavoriteStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached tree that the caller must add to a parent itself.
    return ViewDataBinding.<FavoriteStoresBinding>inflateInternal(inflater, R.layout.favorite_stores, null, false, component);
  }

  public static FavoriteStoresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FavoriteStoresBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from favorite_stores and casts it to this
    // type.
    return (FavoriteStoresBinding)bind(component, view, R.layout.favorite_stores);
  }
}
