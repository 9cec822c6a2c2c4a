/*
 * Declares the binding type for the staffstart_tag_cell layout. It exposes no view fields and
 * holds one bindable Tag value, which a concrete subclass stores through setTag. Inflate overloads
 * reach ViewDataBinding.inflateInternal with this layout id, and bind overloads wrap an existing
 * view. Overloads without a component use DataBindingUtil.getDefaultComponent().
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
import jp.tallevel.datamodel.staffstart.Tag;

/**
 * Binding for the staffstart_tag_cell layout: one tag chip.
 */
public abstract class StaffstartTagCellBinding extends ViewDataBinding {
  /**
   * Last value passed to setTag; null until then.
   */
  @Bindable
  protected Tag mTag;

  /**
   * No view references are taken, so only the root handled by ViewDataBinding is reachable.
   */
  protected StaffstartTagCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable public Tag getTag() {
    return mTag;
  }

  /**
   * Abstract here; no storing or rebinding happens in this type.
   */
  public abstract void setTag(@Nullable Tag tag);

  @NonNull
  public static StaffstartTagCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartTagCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<StaffstartTagCellBinding>inflateInternal(inflater, R.layout.staffstart_tag_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartTagCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartTagCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, leaving placement to the caller.
    return ViewDataBinding.<StaffstartTagCellBinding>inflateInternal(inflater, R.layout.staffstart_tag_cell, null, false, component);
  }

  public static StaffstartTagCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartTagCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must come from staffstart_tag_cell.
    return (StaffstartTagCellBinding)bind(component, view, R.layout.staffstart_tag_cell);
  }
}
