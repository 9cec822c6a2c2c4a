/*
 * Abstract binding type for the point_history_header layout, carrying one bindable Point variable.
 * The static inflate and bind overloads create or attach a binding for
 * R.layout.point_history_header, with the component-less ones using
 * DataBindingUtil.getDefaultComponent(). The concrete subclass must implement setPoint to store
 * the value and schedule a rebind; getPoint only reads the stored field.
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
 * Binding of point_history_header.xml.
 */
public abstract class PointHistoryHeaderBinding extends ViewDataBinding {
  /**
   * Holds the last Point passed to setPoint. It stays null until a value is set.
   */
  @Bindable
  protected jp.tallevel.datamodel.Point mPoint;

  protected PointHistoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Any implementation must store the value in mPoint, because getPoint reads that field.
   */
  public abstract void setPoint(@Nullable jp.tallevel.datamodel.Point point);

  @Nullable
  public jp.tallevel.datamodel.Point getPoint() {
    return mPoint;
  }

  @NonNull
  public static PointHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates point_history_header and returns its binding under root, attached only when
    // attachToRoot is true.
    return ViewDataBinding.<PointHistoryHeaderBinding>inflateInternal(inflater, R.layout.point_history_header, root, attachToRoot, component);
  }

  @NonNull
  public static PointHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PointHistoryHeaderBinding>inflateInternal(inflater, R.layout.point_history_header, null, false, component);
  }

  public static PointHistoryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointHistoryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from point_history_header and casts the library's result to
    // this type.
    return (PointHistoryHeaderBinding)bind(component, view, R.layout.point_history_header);
  }
}
