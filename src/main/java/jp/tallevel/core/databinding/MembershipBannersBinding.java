/*
 * Declares the typed binding for the membership_banners layout: a public handle to its
 * BannersView, a nullable bottomPadding value, and static helpers that inflate the layout or
 * attach to an already inflated view. Subclasses supply setBottomPadding, which stores the value
 * and schedules a rebind. The getter returns the last stored value and gives null until one is
 * set.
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
 * Binding of membership_banners.xml: the banners on the members card screen
 */
public abstract class MembershipBannersBinding extends ViewDataBinding {
  @NonNull
  public final jp.tallevel.app.ui.banner.BannersView membershipBanner;

  /**
   * In the implementation below only Boolean.TRUE adds padding; null and false both mean none.
   */
  @Bindable
  protected Boolean mBottomPadding;

  protected MembershipBannersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      jp.tallevel.app.ui.banner.BannersView membershipBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.membershipBanner = membershipBanner;
  }

  public abstract void setBottomPadding(@Nullable Boolean bottomPadding);

  @Nullable
  public Boolean getBottomPadding() {
    return mBottomPadding;
  }

  @NonNull
  public static MembershipBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component currently held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MembershipBannersBinding>inflateInternal(inflater, R.layout.membership_banners, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipBannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return ViewDataBinding.<MembershipBannersBinding>inflateInternal(inflater, R.layout.membership_banners, null, false, component);
  }

  public static MembershipBannersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipBannersBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the given root view against this layout's id.
    return (MembershipBannersBinding)bind(component, view, R.layout.membership_banners);
  }
}
