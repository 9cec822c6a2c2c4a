/*
 * Declares the coupon dialog's barcode image, member barcode image, close button and layout, plus
 * the bindable Coupon whose text the subclass renders. setCoupon is abstract so the subclass can
 * mark itself dirty and schedule a rebind. getCoupon only returns the value last stored in
 * mCoupon, which is null before any set. The static inflate and bind methods create or attach the
 * binding for barcode_coupon_dialog, passing the default DataBindingComponent when none is given.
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
 * Binding of barcode_coupon_dialog.xml: the coupon and member barcodes shown at the register
 */
public abstract class BarcodeCouponDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView barcodeImage;

  @NonNull
  public final android.widget.Button closeBtn;

  @NonNull
  public final android.widget.LinearLayout dialogLayout;

  @NonNull
  public final android.widget.ImageView memberBarcodeImage;

  @Bindable
  protected jp.tallevel.datamodel.Coupon mCoupon;

  protected BarcodeCouponDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView barcodeImage,
      android.widget.Button closeBtn,
      android.widget.LinearLayout dialogLayout,
      android.widget.ImageView memberBarcodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.closeBtn = closeBtn;
    this.dialogLayout = dialogLayout;
    this.memberBarcodeImage = memberBarcodeImage;
  }

  /**
   * The implementation stores the value in mCoupon, which getCoupon reads back; null is accepted.
   */
  public abstract void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon);

  @Nullable
  public jp.tallevel.datamodel.Coupon getCoupon() {
    return mCoupon;
  }

  @NonNull
  public static BarcodeCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarcodeCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the dialog view to root; false only borrows root's layout parameters.
    return ViewDataBinding.<BarcodeCouponDialogBinding>inflateInternal(inflater, R.layout.barcode_coupon_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BarcodeCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarcodeCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<BarcodeCouponDialogBinding>inflateInternal(inflater, R.layout.barcode_coupon_dialog, null, false, component);
  }

  public static BarcodeCouponDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BarcodeCouponDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (BarcodeCouponDialogBinding)bind(component, view, R.layout.barcode_coupon_dialog);
  }
}
