/*
 * Declares the abstract binding for the grid_coupon_cell layout: five view references plus two
 * bindable variables, a coupon and a coupon setting. The static inflate and bind factories pass
 * R.layout.grid_coupon_cell to the data binding library, which builds the concrete subclass; the
 * forms without a component argument use DataBindingUtil's default component. Callers set both
 * variables through the abstract setters, whose implementations record dirty flags and schedule a
 * refresh of the cell.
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
 * Binding of grid_coupon_cell.xml: a usable coupon in the grid
 */
public abstract class GridCouponCellBinding extends ViewDataBinding {
  /**
   * Divider view from the layout; no binding expression writes to it.
   */
  @NonNull
  public final android.view.View dashedLine;

  @NonNull
  public final android.widget.ImageView favButton;

  @NonNull
  public final android.widget.ImageView imageView;

  /**
   * Button whose visibility the concrete binding derives from both the coupon and the coupon
   * setting.
   */
  @NonNull
  public final android.widget.Button multipleUseButton;

  @NonNull
  public final android.widget.ImageView ribbonDone;

  /**
   * Coupon last passed to setCoupon; the cell's title, period and button visibility are derived
   * from it.
   */
  @Bindable
  protected jp.tallevel.datamodel.Coupon mCoupon;

  /**
   * Setting last passed to setCouponSetting; it affects only the multiple-use button's visibility.
   */
  @Bindable
  protected jp.tallevel.datamodel.CouponSetting mCouponSetting;

  /**
   * The view arguments must come in this order to match the positional casts in the concrete
   * subclass.
   */
  protected GridCouponCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dashedLine,
      android.widget.ImageView favButton,
      android.widget.ImageView imageView,
      android.widget.Button multipleUseButton,
      android.widget.ImageView ribbonDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashedLine = dashedLine;
    this.favButton = favButton;
    this.imageView = imageView;
    this.multipleUseButton = multipleUseButton;
    this.ribbonDone = ribbonDone;
  }

  /**
   * Implemented by the subclass, which marks bit 0x1 dirty; writing mCoupon directly would not
   * update the cell.
   */
  public abstract void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon);

  @Nullable
  public jp.tallevel.datamodel.Coupon getCoupon() {
    return mCoupon;
  }

  /**
   * Implemented by the subclass, which marks bit 0x2 dirty.
   */
  public abstract void setCouponSetting(@Nullable jp.tallevel.datamodel.CouponSetting couponSetting);

  @Nullable
  public jp.tallevel.datamodel.CouponSetting getCouponSetting() {
    return mCouponSetting;
  }

  @NonNull
  public static GridCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GridCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<GridCouponCellBinding>inflateInternal(inflater, R.layout.grid_coupon_cell, root, attachToRoot, component);
  }

  @NonNull
  public static GridCouponCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GridCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent; the caller must add the returned root itself.
    return ViewDataBinding.<GridCouponCellBinding>inflateInternal(inflater, R.layout.grid_coupon_cell, null, false, component);
  }

  public static GridCouponCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GridCouponCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated grid_coupon_cell hierarchy.
    return (GridCouponCellBinding)bind(component, view, R.layout.grid_coupon_cell);
  }
}
