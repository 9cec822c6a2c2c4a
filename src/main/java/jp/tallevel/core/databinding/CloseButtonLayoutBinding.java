/*
 * Gives typed access to the close button in close_button_layout and offers static factories that
 * create the binding. The inflate overloads build the layout from the inflater, optionally under a
 * parent, while bind wraps a view tree that already exists. The overloads without a component pass
 * DataBindingUtil's default component, so every route ends in a ViewDataBinding call keyed by
 * R.layout.close_button_layout.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of close_button_layout.xml: the views it holds by id and its variables.
 */
public abstract class CloseButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  /**
   * The subclass passes the close button it located in the inflated tree; _localFieldCount tells
   * the base class how many observable fields to track.
   */
  protected CloseButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
  }

  @NonNull
  public static CloseButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloseButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root as a child.
    return ViewDataBinding.<CloseButtonLayoutBinding>inflateInternal(inflater, R.layout.close_button_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CloseButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloseButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<CloseButtonLayoutBinding>inflateInternal(inflater, R.layout.close_button_layout, null, false, component);
  }

  public static CloseButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloseButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CloseButtonLayoutBinding)bind(component, view, R.layout.close_button_layout);
  }
}
