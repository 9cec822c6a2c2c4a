/*
 * Defines the typed view references and the one bindable value, a StaffDetail, for a screen. The
 * screen has two RecyclerViews, a NestedScrollView, a LinearLayout area, a progress bar and an
 * included profile binding. The value is read through getStaffDetail and written through
 * setStaffDetail, which a subclass implements to store it and schedule a rebind. The static
 * inflate and bind overloads produce that subclass for this layout; the component-less overloads
 * use DataBindingUtil's default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.StaffDetail;

/**
 * Binding for the fragment_staffstart_staff_detail layout: a staff: profile, recommended items and coordinates.
 */
public abstract class FragmentStaffstartStaffDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout staffCoordinateArea;

  @NonNull
  public final RecyclerView staffCoordinateRecyclerView;

  /**
   * A binding for an included layout rather than a plain view. The subclass invalidates, refreshes
   * and lifecycle-links it together with this binding.
   */
  @NonNull
  public final StaffstartStaffProfileViewBinding staffProfileView;

  /**
   * Backing field for getStaffDetail. It is null until setStaffDetail is called and may be set
   * back to null.
   */
  @Bindable
  protected StaffDetail mStaffDetail;

  protected FragmentStaffstartStaffDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemRecyclerView,
      NestedScrollView nestedScrollView,
      ProgressBar progress,
      LinearLayout staffCoordinateArea,
      RecyclerView staffCoordinateRecyclerView,
      StaffstartStaffProfileViewBinding staffProfileView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRecyclerView = itemRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.staffCoordinateArea = staffCoordinateArea;
    this.staffCoordinateRecyclerView = staffCoordinateRecyclerView;
    this.staffProfileView = staffProfileView;
  }

  @Nullable public StaffDetail getStaffDetail() {
    return mStaffDetail;
  }

  /**
   * Implementations store the value in mStaffDetail so getStaffDetail returns it, and schedule a
   * rebind. null is accepted.
   */
  public abstract void setStaffDetail(@Nullable StaffDetail staffDetail);

  @NonNull
  public static FragmentStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_staffstart_staff_detail using root for layout params, attaching it only if
    // attachToRoot is true. No StaffDetail is set yet, so getStaffDetail returns null.
    return ViewDataBinding.<FragmentStaffstartStaffDetailBinding>inflateInternal(inflater, R.layout.fragment_staffstart_staff_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root stays detached.
    return ViewDataBinding.<FragmentStaffstartStaffDetailBinding>inflateInternal(inflater, R.layout.fragment_staffstart_staff_detail, null, false, component);
  }

  public static FragmentStaffstartStaffDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartStaffDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from this same layout.
    return (FragmentStaffstartStaffDetailBinding)bind(component, view, R.layout.fragment_staffstart_staff_detail);
  }
}
