/*
 * Declares the views and the two bindable variables of the barcode or QR coupon layout, a Coupon
 * and a button label, plus the static entry points that build a binding for it. The inflate
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which inflate the layout through inflateInternal. bind wraps a view already inflated from that
 * layout. A concrete subclass supplies the two setters, fills the view fields once through the
 * constructor and writes mCoupon and mButtonLabel, which the getters here read back.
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
 * Binding of fragment_barcode_qr_coupon.xml.
 */
public abstract class FragmentBarcodeQrCouponBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor, from the slots the subclass maps.
   */
  @NonNull
  public final android.widget.ImageView barcodeImage;

  @NonNull
  public final android.widget.LinearLayout buttonContainerCancelable;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.widget.TextView countDownTextview;

  @NonNull
  public final android.widget.ImageView memberBarcodeImage;

  @NonNull
  public final android.widget.Button useButton;

  @NonNull
  public final android.widget.Button useButtonCancelable;

  /**
   * Written only by the subclass setter and read without a lock by getCoupon; it stays null until
   * set.
   */
  @Bindable
  protected jp.tallevel.datamodel.Coupon mCoupon;

  @Bindable
  protected String mButtonLabel;

  /**
   * Views are passed by position and several share a type, three Buttons and two ImageViews. A
   * caller that swaps two of them still compiles but wires the wrong view to the field.
   */
  protected FragmentBarcodeQrCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView barcodeImage,
      android.widget.LinearLayout buttonContainerCancelable,
      android.widget.Button cancelButton,
      android.widget.TextView countDownTextview,
      android.widget.ImageView memberBarcodeImage,
      android.widget.Button useButton,
      android.widget.Button useButtonCancelable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.buttonContainerCancelable = buttonContainerCancelable;
    this.cancelButton = cancelButton;
    this.countDownTextview = countDownTextview;
    this.memberBarcodeImage = memberBarcodeImage;
    this.useButton = useButton;
    this.useButtonCancelable = useButtonCancelable;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; null is accepted.
   */
  public abstract void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon);

  @Nullable
  public jp.tallevel.datamodel.Coupon getCoupon() {
    return mCoupon;
  }

  public abstract void setButtonLabel(@Nullable String buttonLabel);

  @Nullable
  public String getButtonLabel() {
    return mButtonLabel;
  }

  @NonNull
  public static FragmentBarcodeQrCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. root supplies layout params, and the view is only added to it
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBarcodeQrCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBarcodeQrCouponBinding>inflateInternal(inflater, R.layout.fragment_barcode_qr_coupon, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back detached and its layout params are not
   * resolved against a parent.
   */
  @NonNull
  public static FragmentBarcodeQrCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBarcodeQrCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentBarcodeQrCouponBinding>inflateInternal(inflater, R.layout.fragment_barcode_qr_coupon, null, false, component);
  }

  /**
   * Expects a view whose tree was inflated from fragment_barcode_qr_coupon; the cast relies on
   * that layout's binding being this type.
   */
  public static FragmentBarcodeQrCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBarcodeQrCouponBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBarcodeQrCouponBinding)bind(component, view, R.layout.fragment_barcode_qr_coupon);
  }
}
