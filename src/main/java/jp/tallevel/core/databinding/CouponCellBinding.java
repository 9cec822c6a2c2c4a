/*
 * Holds the Coupon variable for the coupon cell layout. The concrete subclass writes it into its
 * own private views, since this class exposes no view fields. The static inflate and bind methods
 * all go through ViewDataBinding with coupon_cell, using DataBindingUtil's default component
 * unless one is given.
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
 * Binding of coupon_cell.xml: a used or expired coupon
 */
public abstract class CouponCellBinding extends ViewDataBinding {
  @Bindable
  protected jp.tallevel.datamodel.Coupon mCoupon;

  protected CouponCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the coupon and schedules a rebind; the views update on the next pass.
   */
  public abstract void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon);

  @Nullable
  public jp.tallevel.datamodel.Coupon getCoupon() {
    return mCoupon;
  }

  @NonNull
  public static CouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CouponCellBinding>inflateInternal(inflater, R.layout.coupon_cell, root, attachToRoot, component);
  }

  @NonNull
  public static CouponCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This form has no parent, so the root view comes back unattached.
    return ViewDataBinding.<CouponCellBinding>inflateInternal(inflater, R.layout.coupon_cell, null, false, component);
  }

  public static CouponCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view tree inflated from coupon_cell.
    return (CouponCellBinding)bind(component, view, R.layout.coupon_cell);
  }
}
