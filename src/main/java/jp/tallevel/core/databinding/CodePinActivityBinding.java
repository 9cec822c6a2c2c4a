/*
 * Exposes the app bar, toolbar and frame container of code_pin_activity as typed fields, along
 * with static factories that produce the binding. A factory either inflates that layout or binds
 * an already inflated view. Overloads without a component argument forward to the ones with one,
 * passing DataBindingUtil's default component, and every path ends in a ViewDataBinding call keyed
 * by R.layout.code_pin_activity. No variable accessors are declared here, so the three view fields
 * are the whole interface.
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
 * Binding of code_pin_activity.xml: a toolbar over the container the activity puts its fragment in
 */
public abstract class CodePinActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * The subclass passes the views it found in the inflated layout, in this parameter order;
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected CodePinActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      android.widget.FrameLayout container,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CodePinActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CodePinActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CodePinActivityBinding>inflateInternal(inflater, R.layout.code_pin_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CodePinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CodePinActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and unattached: the caller adds the returned root view where it belongs.
    return ViewDataBinding.<CodePinActivityBinding>inflateInternal(inflater, R.layout.code_pin_activity, null, false, component);
  }

  public static CodePinActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CodePinActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout's id.
    return (CodePinActivityBinding)bind(component, view, R.layout.code_pin_activity);
  }
}
