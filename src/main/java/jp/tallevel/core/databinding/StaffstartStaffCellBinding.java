/*
 * Declares the binding type for the staffstart_staff_cell layout. It exposes the rank TextView and
 * the staff ImageView and holds one bindable Staff value. setStaff is left abstract, so the
 * concrete subclass stores the value and refreshes the cell's text views. Inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads wrap an existing view,
 * using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.Staff;

/**
 * Binding for the staffstart_staff_cell layout: one staff with image, rank, name, label and personal info.
 */
public abstract class StaffstartStaffCellBinding extends ViewDataBinding {
  /**
   * Shows the staff's rank number as text once a binding pass runs.
   */
  @NonNull
  public final TextView rank;

  /**
   * Image view of the cell. The binding pass does not set its content.
   */
  @NonNull
  public final ImageView staffImage;

  /**
   * Last value given to setStaff. A null value clears the cell's texts on the next pass.
   */
  @Bindable
  protected Staff mStaff;

  /**
   * Views arrive already resolved, in the order rank and then staffImage.
   */
  protected StaffstartStaffCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rank,
      ImageView staffImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rank = rank;
    this.staffImage = staffImage;
  }

  @Nullable public Staff getStaff() {
    return mStaff;
  }

  /**
   * Abstract here; storing the value and scheduling the rebind happen in the subclass.
   */
  public abstract void setStaff(@Nullable Staff staff);

  @NonNull
  public static StaffstartStaffCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartStaffCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the view is added to root; when false, root only supplies layout
    // parameters.
    return ViewDataBinding.<StaffstartStaffCellBinding>inflateInternal(inflater, R.layout.staffstart_staff_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartStaffCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartStaffCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attaching.
    return ViewDataBinding.<StaffstartStaffCellBinding>inflateInternal(inflater, R.layout.staffstart_staff_cell, null, false, component);
  }

  public static StaffstartStaffCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartStaffCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must come from staffstart_staff_cell.
    return (StaffstartStaffCellBinding)bind(component, view, R.layout.staffstart_staff_cell);
  }
}
