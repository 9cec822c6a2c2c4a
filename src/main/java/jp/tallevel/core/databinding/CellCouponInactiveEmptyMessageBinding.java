/*
 * Declares the heading and message TextViews of the inactive-coupon empty message cell, with
 * static entry points that inflate it or bind an existing view. Overloads without a component hand
 * DataBindingUtil's default one on. Those with a component call inflateInternal or bind using
 * cell_coupon_inactive_empty_message's id. Both fields are final and filled by the constructor.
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
 * Binding of cell_coupon_inactive_empty_message.xml.
 */
public abstract class CellCouponInactiveEmptyMessageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView heading;

  @NonNull
  public final android.widget.TextView message;

  /**
   * The subclass supplies both TextViews; heading and message stay fixed for the binding's life.
   */
  protected CellCouponInactiveEmptyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView heading,
      android.widget.TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heading = heading;
    this.message = message;
  }

  @NonNull
  public static CellCouponInactiveEmptyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellCouponInactiveEmptyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the cell to root; false only borrows root's layout parameters.
    return ViewDataBinding.<CellCouponInactiveEmptyMessageBinding>inflateInternal(inflater, R.layout.cell_coupon_inactive_empty_message, root, attachToRoot, component);
  }

  @NonNull
  public static CellCouponInactiveEmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellCouponInactiveEmptyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so no parent layout parameters apply.
    return ViewDataBinding.<CellCouponInactiveEmptyMessageBinding>inflateInternal(inflater, R.layout.cell_coupon_inactive_empty_message, null, false, component);
  }

  public static CellCouponInactiveEmptyMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellCouponInactiveEmptyMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found or made for this layout.
    return (CellCouponInactiveEmptyMessageBinding)bind(component, view, R.layout.cell_coupon_inactive_empty_message);
  }
}
