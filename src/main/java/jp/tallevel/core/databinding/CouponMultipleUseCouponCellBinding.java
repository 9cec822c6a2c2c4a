/*
 * Declares the coupon cell used for multiple use: it exposes the barcode image, the cancel button
 * and the first dotted line, and holds two variables, a Coupon and a Boolean that decides whether
 * cancel is offered. The concrete subclass turns those variables into the cell's text and the
 * button's visibility. Each static inflate and bind method ends in ViewDataBinding with
 * coupon_multiple_use_coupon_cell, using DataBindingUtil's default component unless one is given.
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
 * Binding of coupon_multiple_use_coupon_cell.xml.
 */
public abstract class CouponMultipleUseCouponCellBinding extends ViewDataBinding {
  /**
   * Views open to callers. Each is assigned once, in the constructor, from the views mapBindings
   * found.
   */
  @NonNull
  public final android.widget.ImageView barcodeImage;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.view.View firstDottedLine;

  @Bindable
  protected jp.tallevel.datamodel.Coupon mCoupon;

  /**
   * A boxed Boolean, so it may be null. The subclass shows the cancel button only when this equals
   * Boolean.TRUE, so null is treated like false.
   */
  @Bindable
  protected Boolean mIsCancelEnabled;

  protected CouponMultipleUseCouponCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView barcodeImage,
      android.widget.Button cancelButton,
      android.view.View firstDottedLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.cancelButton = cancelButton;
    this.firstDottedLine = firstDottedLine;
  }

  /**
   * Each setter stores its value, marks its own dirty bit and requests a rebind. The views change
   * on the next pass.
   */
  public abstract void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon);

  @Nullable
  public jp.tallevel.datamodel.Coupon getCoupon() {
    return mCoupon;
  }

  /**
   * Passing null hides the cancel button, the same as false.
   */
  public abstract void setIsCancelEnabled(@Nullable Boolean isCancelEnabled);

  @Nullable
  public Boolean getIsCancelEnabled() {
    return mIsCancelEnabled;
  }

  @NonNull
  public static CouponMultipleUseCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponMultipleUseCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root, as with LayoutInflater.
    return ViewDataBinding.<CouponMultipleUseCouponCellBinding>inflateInternal(inflater, R.layout.coupon_multiple_use_coupon_cell, root, attachToRoot, component);
  }

  @NonNull
  public static CouponMultipleUseCouponCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponMultipleUseCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CouponMultipleUseCouponCellBinding>inflateInternal(inflater, R.layout.coupon_multiple_use_coupon_cell, null, false, component);
  }

  public static CouponMultipleUseCouponCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponMultipleUseCouponCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from coupon_multiple_use_coupon_cell.
    return (CouponMultipleUseCouponCellBinding)bind(component, view, R.layout.coupon_multiple_use_coupon_cell);
  }
}
