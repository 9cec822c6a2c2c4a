/*
 * Abstract binding for the store area screen with no variables of its own. It exposes a
 * RecyclerView, a custom swipe-refresh container, and a nested StoreSearchConditionsBinding for an
 * included layout. Instances are created through the static inflate and bind overloads. These call
 * ViewDataBinding with this layout's resource id, using DataBindingUtil's default component unless
 * one is supplied.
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
 * Binding of store_area.xml.
 */
public abstract class StoreAreaBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * This is a child binding, not a view. Its variables are set through it, and the subclass keeps
   * it in step with this binding's rebinds and lifecycle owner.
   */
  @NonNull
  public final StoreSearchConditionsBinding storeSearchFilterConditions;

  @NonNull
  public final jp.tallevel.core.ui.list.MGReSwipeRefreshLayout swipeRefreshLayout;

  /**
   * The order of these parameters must match the casts the subclass makes from its lookup array.
   */
  protected StoreAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      StoreSearchConditionsBinding storeSearchFilterConditions,
      jp.tallevel.core.ui.list.MGReSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.storeSearchFilterConditions = storeSearchFilterConditions;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static StoreAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true, and root may be null.
    return ViewDataBinding.<StoreAreaBinding>inflateInternal(inflater, R.layout.store_area, root, attachToRoot, component);
  }

  @NonNull
  public static StoreAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the layout params of the XML root are not applied, so the caller must
    // add the view to a container.
    return ViewDataBinding.<StoreAreaBinding>inflateInternal(inflater, R.layout.store_area, null, false, component);
  }

  public static StoreAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from the store area layout.
    return (StoreAreaBinding)bind(component, view, R.layout.store_area);
  }
}
