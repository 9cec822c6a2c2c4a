/*
 * Gives typed access to the item_search_view layout: a container LinearLayout holding a SearchView
 * and a barcode ImageView. It declares no bindable variable, so an instance only serves as a set
 * of view references. Instances come from the inflate and bind overloads, each of which resolves
 * to this layout's resource id.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

/**
 * Binding for the item_search_view layout.
 */
public abstract class ItemSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcode;

  /**
   * The layout's root view: the implementing subclass passes slot 0 here.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SearchView searchView;

  /**
   * The views are resolved before construction and kept final, so callers can hold onto them for
   * the binding's whole life.
   */
  protected ItemSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barcode,
      LinearLayout container,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcode = barcode;
    this.container = container;
    this.searchView = searchView;
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchViewBinding>inflateInternal(inflater, R.layout.item_search_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the container has no parent layout parameters until it is
    // attached.
    return ViewDataBinding.<ItemSearchViewBinding>inflateInternal(inflater, R.layout.item_search_view, null, false, component);
  }

  public static ItemSearchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_search_view.
    return (ItemSearchViewBinding)bind(component, view, R.layout.item_search_view);
  }
}
