/*
 * Declares the typed handle on the point_history_cell layout. It exposes no views by id, only the
 * bindable PointHistory that a subclass binds into the layout. Instances come from inflate or
 * bind, which resolve R.layout.point_history_cell through ViewDataBinding. Callers then hand over
 * a PointHistory through setHistory.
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
 * Binding of point_history_cell.xml.
 */
public abstract class PointHistoryCellBinding extends ViewDataBinding {
  /**
   * The last PointHistory given to setHistory, or null before any call; getHistory returns it
   * unchanged.
   */
  @Bindable
  protected jp.tallevel.datamodel.PointHistory mHistory;

  /**
   * Takes no view arguments, so the layout's views are reachable only through getRoot or the
   * subclass.
   */
  protected PointHistoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass must store the value in mHistory and schedule a rebind for the views to follow.
   */
  public abstract void setHistory(@Nullable jp.tallevel.datamodel.PointHistory history);

  @Nullable
  public jp.tallevel.datamodel.PointHistory getHistory() {
    return mHistory;
  }

  @NonNull
  public static PointHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only contributes layout parameters.
    return ViewDataBinding.<PointHistoryCellBinding>inflateInternal(inflater, R.layout.point_history_cell, root, attachToRoot, component);
  }

  @NonNull
  public static PointHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PointHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent, so the returned root view has no container until the caller adds it.
    return ViewDataBinding.<PointHistoryCellBinding>inflateInternal(inflater, R.layout.point_history_cell, null, false, component);
  }

  public static PointHistoryCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointHistoryCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated point_history_cell layout.
    return (PointHistoryCellBinding)bind(component, view, R.layout.point_history_cell);
  }
}
