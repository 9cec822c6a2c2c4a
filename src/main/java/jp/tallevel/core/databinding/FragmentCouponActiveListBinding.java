/*
 * Gives typed access to the progress bar, recycler view and swipe-refresh container of the
 * fragment_coupon_active_list layout, with static factories that inflate that layout or wrap a
 * view already inflated from it. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * that layout id fixed, and the overloads without a component supply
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
 * Binding of fragment_coupon_active_list.xml.
 */
public abstract class FragmentCouponActiveListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final jp.tallevel.core.ui.list.MGReSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Takes views a subclass has already located. The three view parameters follow field-name order,
   * not layout order, so the subclass must hand each located view to the matching parameter.
   */
  protected FragmentCouponActiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar progress,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      jp.tallevel.core.ui.list.MGReSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentCouponActiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, and it
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponActiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponActiveListBinding>inflateInternal(inflater, R.layout.fragment_coupon_active_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponActiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponActiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // layout parameters on its XML root element are not resolved against any container.
    return ViewDataBinding.<FragmentCouponActiveListBinding>inflateInternal(inflater, R.layout.fragment_coupon_active_list, null, false, component);
  }

  /**
   * Wraps an existing view rather than inflating. The runtime picks the binding class from the
   * layout id passed here, so the view should be the root of an inflated
   * fragment_coupon_active_list.
   */
  public static FragmentCouponActiveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponActiveListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCouponActiveListBinding)bind(component, view, R.layout.fragment_coupon_active_list);
  }
}
