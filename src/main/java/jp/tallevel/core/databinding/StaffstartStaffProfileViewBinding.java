/*
 * Declares the binding type for the staffstart_staff_profile_view layout. It keeps references to
 * nine views of the profile and one bindable StaffFull value. The subclass implements setStaff and
 * fills the name, label, follow button, store and profile views from that value. The follower
 * count, image, SNS list and Group are not written by the binding pass. Inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads wrap an existing view.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.StaffFull;

/**
 * Binding for the staffstart_staff_profile_view layout: a staff profile: image, names, followers, follow button, store, profile text and SNS links.
 */
public abstract class StaffstartStaffProfileViewBinding extends ViewDataBinding {
  /**
   * Follower count text. The binding pass does not write it.
   */
  @NonNull
  public final TextView followerNumber;

  /**
   * Shows the store name, and the binding pass hides it when there is no store name.
   */
  @NonNull
  public final TextView showStaffStoreInfoArea;

  /**
   * List for SNS entries. This binding sets neither its adapter nor its items.
   */
  @NonNull
  public final RecyclerView snsRecyclerView;

  /**
   * Its text comes from one of the favorite-button labels, and it is set to GONE when no label is
   * chosen.
   */
  @NonNull
  public final Button staffFollowButton;

  @NonNull
  public final TextView staffLabelName;

  @NonNull
  public final TextView staffName;

  /**
   * Profile image. The binding pass does not write it.
   */
  @NonNull
  public final ImageView staffProfileImage;

  /**
   * ConstraintLayout Group, whose visibility setting applies to the views it references.
   */
  @NonNull
  public final Group staffProfileLayout;

  /**
   * Profile text. It is cleared rather than hidden when the profile is null.
   */
  @NonNull
  public final TextView staffProfileText;

  /**
   * Last StaffFull given to setStaff. A null value clears the bound texts and hides the button and
   * the store area on the next pass.
   */
  @Bindable
  protected StaffFull mStaff;

  /**
   * Views arrive already resolved, in this parameter order, which the subclass call must match.
   */
  protected StaffstartStaffProfileViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView followerNumber,
      TextView showStaffStoreInfoArea,
      RecyclerView snsRecyclerView,
      Button staffFollowButton,
      TextView staffLabelName,
      TextView staffName,
      ImageView staffProfileImage,
      Group staffProfileLayout,
      TextView staffProfileText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followerNumber = followerNumber;
    this.showStaffStoreInfoArea = showStaffStoreInfoArea;
    this.snsRecyclerView = snsRecyclerView;
    this.staffFollowButton = staffFollowButton;
    this.staffLabelName = staffLabelName;
    this.staffName = staffName;
    this.staffProfileImage = staffProfileImage;
    this.staffProfileLayout = staffProfileLayout;
    this.staffProfileText = staffProfileText;
  }

  @Nullable public StaffFull getStaff() {
    return mStaff;
  }

  /**
   * Abstract here; the concrete subclass stores the value and requests the rebind.
   */
  public abstract void setStaff(@Nullable StaffFull staff);

  @NonNull
  public static StaffstartStaffProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartStaffProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<StaffstartStaffProfileViewBinding>inflateInternal(inflater, R.layout.staffstart_staff_profile_view, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartStaffProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartStaffProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<StaffstartStaffProfileViewBinding>inflateInternal(inflater, R.layout.staffstart_staff_profile_view, null, false, component);
  }

  public static StaffstartStaffProfileViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartStaffProfileViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from staffstart_staff_profile_view.
    return (StaffstartStaffProfileViewBinding)bind(component, view, R.layout.staffstart_staff_profile_view);
  }
}
