/*
 * Gives typed access to the cancel and use buttons, recycler view and progress bar of the
 * fragment_coupon_multiple_use_confirm layout, with static factories that inflate it or wrap an
 * already inflated view. Each factory ends in ViewDataBinding.inflateInternal or bind with that
 * layout id fixed, and the overloads without a component supply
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
 * Binding of fragment_coupon_multiple_use_confirm.xml.
 */
public abstract class FragmentCouponMultipleUseConfirmBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.Button useButton;

  /**
   * Receives four views in field-name order. cancelButton and useButton share a type, so swapping
   * these two arguments would compile and silently exchange the buttons.
   */
  protected FragmentCouponMultipleUseConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button cancelButton,
      android.widget.ProgressBar progress,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.Button useButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.useButton = useButton;
  }

  @NonNull
  public static FragmentCouponMultipleUseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponMultipleUseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is also added to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentCouponMultipleUseConfirmBinding>inflateInternal(inflater, R.layout.fragment_coupon_multiple_use_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponMultipleUseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponMultipleUseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller receives a detached root to
    // attach itself.
    return ViewDataBinding.<FragmentCouponMultipleUseConfirmBinding>inflateInternal(inflater, R.layout.fragment_coupon_multiple_use_confirm, null, false, component);
  }

  public static FragmentCouponMultipleUseConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponMultipleUseConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view. The runtime selects the binding class by the layout id, so the view
    // should be the root of an inflated fragment_coupon_multiple_use_confirm.
    return (FragmentCouponMultipleUseConfirmBinding)bind(component, view, R.layout.fragment_coupon_multiple_use_confirm);
  }
}
