/*
 * Gives typed access to the favorite_store_cell layout: a public check box and a bindable favorite
 * store view model. The abstract setStore leaves it to the subclass how storing a model schedules
 * the update of the views, and getStore returns the same field. Static inflate methods build the
 * view tree and bind wraps an existing one; all of them go through ViewDataBinding with the
 * favorite_store_cell layout id.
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
 * Binding of favorite_store_cell.xml: a favourite store with its check box for edit mode
 */
public abstract class FavoriteStoreCellBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox check;

  /**
   * Last value passed to setStore, null until then; the subclass reads it when the next binding
   * pass runs.
   */
  @Bindable
  protected jp.tallevel.store.domain.model.FavoriteStoreViewModel mStore;

  protected FavoriteStoreCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox check) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
  }

  public abstract void setStore(@Nullable jp.tallevel.store.domain.model.FavoriteStoreViewModel store);

  @Nullable
  public jp.tallevel.store.domain.model.FavoriteStoreViewModel getStore() {
    return mStore;
  }

  @NonNull
  public static FavoriteStoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil so the caller doesn't have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteStoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters; attachToRoot decides whether the new tree is also added to
    // it.
    return ViewDataBinding.<FavoriteStoreCellBinding>inflateInternal(inflater, R.layout.favorite_store_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FavoriteStoreCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteStoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent; the caller is responsible for adding the root view.
    return ViewDataBinding.<FavoriteStoreCellBinding>inflateInternal(inflater, R.layout.favorite_store_cell, null, false, component);
  }

  public static FavoriteStoreCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FavoriteStoreCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated favorite_store_cell view and casts
    // it to this type.
    return (FavoriteStoreCellBinding)bind(component, view, R.layout.favorite_store_cell);
  }
}
