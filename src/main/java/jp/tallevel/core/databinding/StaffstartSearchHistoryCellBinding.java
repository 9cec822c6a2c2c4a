/*
 * Declares the binding for a search history cell, carrying one bindable
 * StaffStartCoordinatesQueryParam that the subclass turns into a line of text. No views are
 * exposed as fields, so callers drive the cell only through setParam. New trees come from the
 * inflate overloads and existing ones from bind. All are resolved by the data binding runtime to
 * the concrete subclass.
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
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam;

/**
 * Binding for the staffstart_search_history_cell layout: one earlier coordinate search.
 */
public abstract class StaffstartSearchHistoryCellBinding extends ViewDataBinding {
  /**
   * Last value passed to setParam, read back by getParam and by the subclass during a rebind; may
   * be null.
   */
  @Bindable
  protected StaffStartCoordinatesQueryParam mParam;

  protected StaffstartSearchHistoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable public StaffStartCoordinatesQueryParam getParam() {
    return mParam;
  }

  /**
   * Implementations must store the param, mark it dirty and request a rebind rather than write
   * views directly.
   */
  public abstract void setParam(@Nullable StaffStartCoordinatesQueryParam param);

  @NonNull
  public static StaffstartSearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is handed to the runtime unchanged; the shorter overloads supply the default one
   * instead.
   */
  @NonNull
  @Deprecated
  public static StaffstartSearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StaffstartSearchHistoryCellBinding>inflateInternal(inflater, R.layout.staffstart_search_history_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartSearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartSearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StaffstartSearchHistoryCellBinding>inflateInternal(inflater, R.layout.staffstart_search_history_cell, null, false, component);
  }

  /**
   * Expects the root view of an inflated staffstart_search_history_cell layout.
   */
  public static StaffstartSearchHistoryCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartSearchHistoryCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (StaffstartSearchHistoryCellBinding)bind(component, view, R.layout.staffstart_search_history_cell);
  }
}
