/*
 * Gives typed access to thirteen views of the fragment_coupon_detail layout, among them favButton,
 * useButton, couponCodeCopyButton, an AspectRatioImageView and the multiple-use row. It also holds
 * two bindable values, a Coupon and a RegexLinkTextListener. The setters are abstract and the
 * getters return the protected fields, which this class never assigns, so stored values come only
 * from subclass code. Static factories inflate the layout or wrap an inflated view, each ending in
 * ViewDataBinding.inflateInternal or bind with that layout id fixed.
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
 * Binding of fragment_coupon_detail.xml.
 */
public abstract class FragmentCouponDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView brandName;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.TextView couponCode;

  @NonNull
  public final android.widget.Button couponCodeCopyButton;

  @NonNull
  public final android.widget.TextView couponCodeLabel;

  @NonNull
  public final android.widget.ImageView favButton;

  @NonNull
  public final jp.tallevel.core.toolkit.view.AspectRatioImageView imageView;

  @NonNull
  public final android.widget.TextView multipleUseButton;

  @NonNull
  public final android.widget.LinearLayout multipleUseLayout;

  @NonNull
  public final androidx.core.widget.NestedScrollView nativeLayout;

  @NonNull
  public final android.widget.TextView noteMultipleUse;

  @NonNull
  public final android.widget.TextView textView;

  @NonNull
  public final android.widget.Button useButton;

  @Bindable
  protected jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener mListener;

  /**
   * Read by getCoupon, and null after construction because no code here assigns it.
   */
  @Bindable
  protected jp.tallevel.datamodel.Coupon mCoupon;

  /**
   * Receives the thirteen views in field-name order. The two bindable fields are not parameters
   * and start out null.
   */
  protected FragmentCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView brandName,
      android.widget.LinearLayout container,
      android.widget.TextView couponCode,
      android.widget.Button couponCodeCopyButton,
      android.widget.TextView couponCodeLabel,
      android.widget.ImageView favButton,
      jp.tallevel.core.toolkit.view.AspectRatioImageView imageView,
      android.widget.TextView multipleUseButton,
      android.widget.LinearLayout multipleUseLayout,
      androidx.core.widget.NestedScrollView nativeLayout,
      android.widget.TextView noteMultipleUse,
      android.widget.TextView textView,
      android.widget.Button useButton) {
    // The base constructor receives the component, root and local field count before any view
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.brandName = brandName;
    this.container = container;
    this.couponCode = couponCode;
    this.couponCodeCopyButton = couponCodeCopyButton;
    this.couponCodeLabel = couponCodeLabel;
    this.favButton = favButton;
    this.imageView = imageView;
    this.multipleUseButton = multipleUseButton;
    this.multipleUseLayout = multipleUseLayout;
    this.nativeLayout = nativeLayout;
    this.noteMultipleUse = noteMultipleUse;
    this.textView = textView;
    this.useButton = useButton;
  }

  public abstract void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener);

  @Nullable
  public jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener getListener() {
    return mListener;
  }

  /**
   * Abstract like setListener. getCoupon returns the protected field, so it reflects a new value
   * only if the subclass stores it there.
   */
  public abstract void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon);

  @Nullable
  public jp.tallevel.datamodel.Coupon getCoupon() {
    return mCoupon;
  }

  @NonNull
  public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, which may be null if none was ever set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_coupon_detail under the given parent; with attachToRoot true, the view is
    // added to root as well.
    return ViewDataBinding.<FragmentCouponDetailBinding>inflateInternal(inflater, R.layout.fragment_coupon_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller attaches the
    // root view itself.
    return ViewDataBinding.<FragmentCouponDetailBinding>inflateInternal(inflater, R.layout.fragment_coupon_detail, null, false, component);
  }

  public static FragmentCouponDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view. The runtime picks the binding class from the layout id, so the view
    // should be the root of an inflated fragment_coupon_detail.
    return (FragmentCouponDetailBinding)bind(component, view, R.layout.fragment_coupon_detail);
  }
}
