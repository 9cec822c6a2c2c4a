/*
 * Abstract binding type for the point_history_empty layout, which declares no variables and
 * exposes no views by id. The static inflate and bind overloads are its entry points. The two
 * overloads without a component pass DataBindingUtil.getDefaultComponent() and delegate to the
 * component-taking ones. Those call the library with R.layout.point_history_empty.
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
 * Binding of point_history_empty.xml.
 */
public abstract class PointHistoryEmptyBinding extends ViewDataBinding {
  protected PointHistoryEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PointHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PointHistoryEmptyBinding>inflateInternal(inflater, R.layout.point_history_empty, root, attachToRoot, component);
  }

  @NonNull
  public static PointHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the result is not attached to any ViewGroup.
    return ViewDataBinding.<PointHistoryEmptyBinding>inflateInternal(inflater, R.layout.point_history_empty, null, false, component);
  }

  public static PointHistoryEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointHistoryEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from point_history_empty; the library result is cast to
    // this type.
    return (PointHistoryEmptyBinding)bind(component, view, R.layout.point_history_empty);
  }
}
