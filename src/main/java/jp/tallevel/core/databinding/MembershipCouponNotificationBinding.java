/*
 * Typed handle for the membership_coupon_notification view tree, with no bindable variables. It
 * exposes an outer FrameLayout, a LinearLayout background and a message TextView. inflate creates
 * the tree from R.layout.membership_coupon_notification, and bind wraps a view already inflated
 * from that layout. Overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * the overload that accepts one.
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
 * Binding of membership_coupon_notification.xml.
 */
public abstract class MembershipCouponNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout availableCouponNotification;

  @NonNull
  public final android.widget.LinearLayout availableCouponNotificationBackground;

  @NonNull
  public final android.widget.TextView message;

  /**
   * Stores the three views the subclass found; each field is assigned once and is final.
   */
  protected MembershipCouponNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout availableCouponNotification,
      android.widget.LinearLayout availableCouponNotificationBackground,
      android.widget.TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableCouponNotification = availableCouponNotification;
    this.availableCouponNotificationBackground = availableCouponNotificationBackground;
    this.message = message;
  }

  @NonNull
  public static MembershipCouponNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false means root only contributes layout parameters and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCouponNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.membership_coupon_notification and returns the binding
    // created for the tree.
    return ViewDataBinding.<MembershipCouponNotificationBinding>inflateInternal(inflater, R.layout.membership_coupon_notification, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipCouponNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCouponNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, leaving the new tree detached.
    return ViewDataBinding.<MembershipCouponNotificationBinding>inflateInternal(inflater, R.layout.membership_coupon_notification, null, false, component);
  }

  public static MembershipCouponNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipCouponNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from membership_coupon_notification, since the
    // layout id decides the binding class.
    return (MembershipCouponNotificationBinding)bind(component, view, R.layout.membership_coupon_notification);
  }
}
