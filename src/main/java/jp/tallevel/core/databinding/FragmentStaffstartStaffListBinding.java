/*
 * Holds typed references to the views of the staff list layout and offers static factories that
 * either inflate that layout or wrap an already inflated root. Every factory leads to the
 * library's inflateInternal or bind helpers with R.layout.fragment_staffstart_staff_list. The
 * concrete subclass then fills the final view fields from the array those helpers produce. No
 * bindable variable is declared, so the binding exposes views only.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_staff_list layout.
 */
public abstract class FragmentStaffstartStaffListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout filterStatus;

  @NonNull
  public final TextView labelFilteringStatus;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Each view argument is stored once in a final field and never reassigned, so callers can hold
   * the fields for the binding's lifetime. _localFieldCount is the number of observable fields the
   * subclass tracks, and the concrete binding passes 0.
   */
  protected FragmentStaffstartStaffListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout filterStatus,
      TextView labelFilteringStatus,
      ProgressBar progress,
      FrameLayout progressLayout,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterStatus = filterStatus;
    this.labelFilteringStatus = labelFilteringStatus;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Uses the library's default binding component. With attachToRoot false the parent only supplies
   * layout parameters, as with LayoutInflater, and the caller adds the returned root itself.
   */
  @NonNull
  public static FragmentStaffstartStaffListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartStaffListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartStaffListBinding>inflateInternal(inflater, R.layout.fragment_staffstart_staff_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the inflater ignores layout_ attributes on the layout's root view.
   */
  @NonNull
  public static FragmentStaffstartStaffListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartStaffListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartStaffListBinding>inflateInternal(inflater, R.layout.fragment_staffstart_staff_list, null, false, component);
  }

  /**
   * Wraps a view that is already the root of this layout instead of inflating a new one.
   */
  public static FragmentStaffstartStaffListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartStaffListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of
    // fragment_staffstart_staff_list.
    return (FragmentStaffstartStaffListBinding)bind(component, view, R.layout.fragment_staffstart_staff_list);
  }
}
