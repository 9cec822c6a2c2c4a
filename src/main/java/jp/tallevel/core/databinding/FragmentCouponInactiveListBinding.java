/*
 * Gives typed access to the progress bar, recycler view and swipe-refresh container of the
 * fragment_coupon_inactive_list layout, with static factories that inflate it or wrap a view
 * inflated from it. Each factory ends in ViewDataBinding.inflateInternal or bind with that layout
 * id fixed, and the overloads without a component supply DataBindingUtil.getDefaultComponent().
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
 * Binding of fragment_coupon_inactive_list.xml.
 */
public abstract class FragmentCouponInactiveListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final jp.tallevel.core.ui.list.MGReSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Takes the three views a subclass located, in field-name order. A subclass must map each
   * located view to the matching parameter, because this order differs from layout order.
   */
  protected FragmentCouponInactiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar progress,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      jp.tallevel.core.ui.list.MGReSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentCouponInactiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponInactiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponInactiveListBinding>inflateInternal(inflater, R.layout.fragment_coupon_inactive_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponInactiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponInactiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root whose XML layout parameters are
    // not resolved against any container.
    return ViewDataBinding.<FragmentCouponInactiveListBinding>inflateInternal(inflater, R.layout.fragment_coupon_inactive_list, null, false, component);
  }

  public static FragmentCouponInactiveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponInactiveListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view. The layout id picks the binding class, so the view should be the
    // root of an inflated fragment_coupon_inactive_list.
    return (FragmentCouponInactiveListBinding)bind(component, view, R.layout.fragment_coupon_inactive_list);
  }
}
