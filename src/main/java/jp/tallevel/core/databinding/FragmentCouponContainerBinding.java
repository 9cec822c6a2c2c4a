/*
 * Gives typed access to the tab strip, the ViewPager2, the multiple-use LinearLayout and its
 * button in the fragment_coupon_container layout, with static factories that inflate that layout
 * or wrap an already inflated view. Each factory ends in ViewDataBinding.inflateInternal or bind
 * with that layout id fixed, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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
 * Binding of fragment_coupon_container.xml.
 */
public abstract class FragmentCouponContainerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout multipleUseLayout;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabs;

  @NonNull
  public final android.widget.Button useMultipleButton;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Receives the four views a subclass located, in field-name order rather than layout order. The
   * fields are final, so these references stay fixed for the binding's lifetime.
   */
  protected FragmentCouponContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout multipleUseLayout,
      com.google.android.material.tabs.TabLayout tabs,
      android.widget.Button useMultipleButton,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleUseLayout = multipleUseLayout;
    this.tabs = tabs;
    this.useMultipleButton = useMultipleButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is whatever DataBindingUtil.setDefaultComponent
    // last stored and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is also added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentCouponContainerBinding>inflateInternal(inflater, R.layout.fragment_coupon_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached, so the caller must
    // add it to a container itself.
    return ViewDataBinding.<FragmentCouponContainerBinding>inflateInternal(inflater, R.layout.fragment_coupon_container, null, false, component);
  }

  public static FragmentCouponContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view. The runtime chooses the binding class from the layout id, so the
    // view should be the root of an inflated fragment_coupon_container.
    return (FragmentCouponContainerBinding)bind(component, view, R.layout.fragment_coupon_container);
  }
}
