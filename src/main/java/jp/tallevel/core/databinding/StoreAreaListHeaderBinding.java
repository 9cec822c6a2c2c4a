/*
 * Abstract binding for the store area list header with no views or variables exposed. Its
 * instances only inflate the header and hold its root. The overloads pair up: the versions without
 * a component use DataBindingUtil's default one and delegate to the deprecated versions, which
 * call ViewDataBinding with this layout's resource id. bind instead wraps a view that has already
 * been inflated.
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
 * Binding of store_area_list_header.xml.
 */
public abstract class StoreAreaListHeaderBinding extends ViewDataBinding {
  /**
   * Subclasses supply the root they resolved. This class keeps no state of its own.
   */
  protected StoreAreaListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static StoreAreaListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreAreaListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. The binding still refers to
    // the layout's own root view.
    return ViewDataBinding.<StoreAreaListHeaderBinding>inflateInternal(inflater, R.layout.store_area_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static StoreAreaListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreAreaListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the view.
    return ViewDataBinding.<StoreAreaListHeaderBinding>inflateInternal(inflater, R.layout.store_area_list_header, null, false, component);
  }

  public static StoreAreaListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreAreaListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from the header layout.
    return (StoreAreaListHeaderBinding)bind(component, view, R.layout.store_area_list_header);
  }
}
