/*
 * Declares the two named views of the coupon multiple-use member barcode cell layout and its
 * confirmation variable. It also offers static factories that inflate that layout or bind an
 * existing view. Each factory without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. That twin calls the library
 * inflate or bind routine with this layout's resource id. The concrete subclass fills both view
 * fields through the protected constructor and implements setConfirmation, and getConfirmation
 * only reads the field that setter writes.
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
 * Binding of coupon_multiple_use_member_barcode_cell.xml.
 */
public abstract class CouponMultipleUseMemberBarcodeCellBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView countDownTextview;

  @NonNull
  public final android.widget.ImageView memberBarcodeImage;

  /**
   * Holds the value last passed to setConfirmation and stays null until then; the subclass reads
   * it on each rebind to build the member code text.
   */
  @Bindable
  protected jp.tallevel.datamodel.CouponMultipleConfirmation mConfirmation;

  protected CouponMultipleUseMemberBarcodeCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView countDownTextview,
      android.widget.ImageView memberBarcodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both fields are final and assigned once here from the casts the subclass makes, so the
    // references stay fixed for the binding's life.
    this.countDownTextview = countDownTextview;
    this.memberBarcodeImage = memberBarcodeImage;
  }

  public abstract void setConfirmation(@Nullable jp.tallevel.datamodel.CouponMultipleConfirmation confirmation);

  @Nullable
  public jp.tallevel.datamodel.CouponMultipleConfirmation getConfirmation() {
    return mConfirmation;
  }

  @NonNull
  public static CouponMultipleUseMemberBarcodeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponMultipleUseMemberBarcodeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CouponMultipleUseMemberBarcodeCellBinding>inflateInternal(inflater, R.layout.coupon_multiple_use_member_barcode_cell, root, attachToRoot, component);
  }

  @NonNull
  public static CouponMultipleUseMemberBarcodeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponMultipleUseMemberBarcodeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<CouponMultipleUseMemberBarcodeCellBinding>inflateInternal(inflater, R.layout.coupon_multiple_use_member_barcode_cell, null, false, component);
  }

  public static CouponMultipleUseMemberBarcodeCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponMultipleUseMemberBarcodeCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding the library holds or creates for this layout id on the given view, then
    // casts it to this type.
    return (CouponMultipleUseMemberBarcodeCellBinding)bind(component, view, R.layout.coupon_multiple_use_member_barcode_cell);
  }
}
