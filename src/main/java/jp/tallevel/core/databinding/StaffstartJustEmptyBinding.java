/*
 * Exposes the staffstart_just_empty layout, which has no named child views and no bound variables,
 * as a typed binding object. Callers either inflate a fresh view tree through one of the inflate
 * overloads or attach to an existing root with bind. Every path ends in the data binding runtime,
 * which produces the concrete subclass. Overloads without a component argument fall back to the
 * default component registered with DataBindingUtil.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

/**
 * Binding for the staffstart_just_empty layout.
 */
public abstract class StaffstartJustEmptyBinding extends ViewDataBinding {
  /**
   * Only subclasses construct this; the local field count tells the runtime how many observable
   * fields the subclass watches.
   */
  protected StaffstartJustEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root only lends its layout parameters and the returned view has no
   * parent.
   */
  @NonNull
  public static StaffstartJustEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartJustEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StaffstartJustEmptyBinding>inflateInternal(inflater, R.layout.staffstart_just_empty, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartJustEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartJustEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StaffstartJustEmptyBinding>inflateInternal(inflater, R.layout.staffstart_just_empty, null, false, component);
  }

  public static StaffstartJustEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartJustEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (StaffstartJustEmptyBinding)bind(component, view, R.layout.staffstart_just_empty);
  }
}
