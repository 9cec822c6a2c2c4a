/*
 * Gives typed access to eight views of the fragment_coupon_multiple_use_display layout: a
 * NestedScrollView container, a recycler view, a progress bar, and two LinearLayout button groups,
 * one holding completeButton and one holding cancelButton and completeButtonCancelable. Static
 * factories inflate that layout or wrap an already inflated view. Each ends in
 * ViewDataBinding.inflateInternal or bind with that layout id fixed, and the overloads without a
 * component supply DataBindingUtil.getDefaultComponent().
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
 * Binding of fragment_coupon_multiple_use_display.xml.
 */
public abstract class FragmentCouponMultipleUseDisplayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout buttonContainerCancelable;

  @NonNull
  public final android.widget.LinearLayout buttonContainerDefault;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.widget.Button completeButton;

  @NonNull
  public final android.widget.Button completeButtonCancelable;

  /**
   * Named container but typed NestedScrollView, unlike the LinearLayout of the same name in the
   * detail layout.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView container;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Receives eight views in field-name order. The three Button parameters and the two LinearLayout
   * parameters are adjacent and share types, so the compiler does not catch arguments swapped
   * among them.
   */
  protected FragmentCouponMultipleUseDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout buttonContainerCancelable,
      android.widget.LinearLayout buttonContainerDefault,
      android.widget.Button cancelButton,
      android.widget.Button completeButton,
      android.widget.Button completeButtonCancelable,
      androidx.core.widget.NestedScrollView container,
      android.widget.ProgressBar progress,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainerCancelable = buttonContainerCancelable;
    this.buttonContainerDefault = buttonContainerDefault;
    this.cancelButton = cancelButton;
    this.completeButton = completeButton;
    this.completeButtonCancelable = completeButtonCancelable;
    this.container = container;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentCouponMultipleUseDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component stored in DataBindingUtil, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponMultipleUseDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is also added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentCouponMultipleUseDisplayBinding>inflateInternal(inflater, R.layout.fragment_coupon_multiple_use_display, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponMultipleUseDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponMultipleUseDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root for the caller to attach.
    return ViewDataBinding.<FragmentCouponMultipleUseDisplayBinding>inflateInternal(inflater, R.layout.fragment_coupon_multiple_use_display, null, false, component);
  }

  public static FragmentCouponMultipleUseDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponMultipleUseDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view. The runtime picks the binding class by layout id, so the view should
    // be the root of an inflated fragment_coupon_multiple_use_display.
    return (FragmentCouponMultipleUseDisplayBinding)bind(component, view, R.layout.fragment_coupon_multiple_use_display);
  }
}
