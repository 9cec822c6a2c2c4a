/*
 * Abstract binding for the store area's empty-state layout, with no views or variables exposed. It
 * lets callers inflate or bind that layout through the same typed API as the other bindings. Each
 * short factory fills in DataBindingUtil's default component and defers to the deprecated
 * overload. That overload hands this layout's resource id to ViewDataBinding.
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
 * Binding of store_area_empty.xml.
 */
public abstract class StoreAreaEmptyBinding extends ViewDataBinding {
  /**
   * Passes the local field count through unchanged. The subclass supplies zero.
   */
  protected StoreAreaEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static StoreAreaEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreAreaEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Root may be null. The inflated view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<StoreAreaEmptyBinding>inflateInternal(inflater, R.layout.store_area_empty, root, attachToRoot, component);
  }

  @NonNull
  public static StoreAreaEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreAreaEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Never attaches, so the caller must place the returned root itself.
    return ViewDataBinding.<StoreAreaEmptyBinding>inflateInternal(inflater, R.layout.store_area_empty, null, false, component);
  }

  public static StoreAreaEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreAreaEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns this type only if the view came from the empty-state layout.
    return (StoreAreaEmptyBinding)bind(component, view, R.layout.store_area_empty);
  }
}
