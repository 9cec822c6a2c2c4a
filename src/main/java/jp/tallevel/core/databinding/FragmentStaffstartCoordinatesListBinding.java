/*
 * Exposes the four id-bearing views of the coordinates list layout as typed final fields: a
 * progress bar and its container, a list, and a swipe-refresh wrapper. The static inflate and bind
 * methods funnel into ViewDataBinding, which builds the concrete binding for the layout and fills
 * these fields through the constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_coordinates_list layout.
 */
public abstract class FragmentStaffstartCoordinatesListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Called only by the concrete binding, which passes the views it found in the inflated tree;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected FragmentStaffstartCoordinatesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress,
      FrameLayout progressLayout,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentStaffstartCoordinatesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers that never set one need not pass it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartCoordinatesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartCoordinatesListBinding>inflateInternal(inflater, R.layout.fragment_staffstart_coordinates_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartCoordinatesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartCoordinatesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach; the caller adds the root view itself.
    return ViewDataBinding.<FragmentStaffstartCoordinatesListBinding>inflateInternal(inflater, R.layout.fragment_staffstart_coordinates_list, null, false, component);
  }

  public static FragmentStaffstartCoordinatesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartCoordinatesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout inflated with data binding, and the result is cast
    // to this type.
    return (FragmentStaffstartCoordinatesListBinding)bind(component, view, R.layout.fragment_staffstart_coordinates_list);
  }
}
