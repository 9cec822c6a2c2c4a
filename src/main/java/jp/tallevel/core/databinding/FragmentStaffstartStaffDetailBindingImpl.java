/*
 * Shows a StaffDetail by handing its staff to the included profile binding. Dirty bits record
 * three causes: 0x1 for a whole-object change on local field 0, 0x2 for a new StaffDetail and 0x4
 * for a full refresh. executeBindings pushes the staff only when 0x2 or 0x4 is set, and then
 * always lets the included binding run. invalidateAll, hasPendingBindings and setLifecycleOwner
 * each also reach into the included binding.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentStaffstartStaffDetailBindingImpl extends FragmentStaffstartStaffDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // The view in slot 1 holds an include tagged staffstart_staff_profile_view. Its binding goes
    // to slot 2, the one cast to StaffstartStaffProfileViewBinding below.
    sIncludes.setIncludes(1, 
        new String[] {"staffstart_staff_profile_view"},
        new int[] {2},
        new int[] {jp.tallevel.core.R.layout.staffstart_staff_profile_view});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.nestedScrollView, 3);
    sViewsWithIds.put(R.id.itemRecyclerView, 4);
    sViewsWithIds.put(R.id.staffCoordinateArea, 5);
    sViewsWithIds.put(R.id.staffCoordinateRecyclerView, 6);
    sViewsWithIds.put(R.id.progress, 7);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public FragmentStaffstartStaffDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentStaffstartStaffDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1, matching the single case handled in onFieldChange.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (jp.tallevel.core.databinding.StaffstartStaffProfileViewBinding) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Makes the included binding route its rebind requests to this one, so its updates run inside
    // this binding's pass.
    setContainedBinding(this.staffProfileView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x4 alone marks a full refresh. executeBindings treats it the same as a new
        // StaffDetail.
        mDirtyFlags = 0x4L;
    }
    staffProfileView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding also counts, even when this binding's own flags are
    // clear.
    if (staffProfileView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    staffProfileView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.staffDetail == variableId) {
        setStaffDetail((jp.tallevel.datamodel.staffstart.StaffDetail) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStaffDetail(@Nullable jp.tallevel.datamodel.staffstart.StaffDetail StaffDetail) {
    this.mStaffDetail = StaffDetail;
    synchronized(this) {
        // Example: with the flags at 0, this makes them 0x2. Since 0x2 & 0x6 is non-zero, the next
        // pass pushes the staff.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.staffDetail);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only a whole-object change on field 0 sets 0x1. Any other field id returns false and
        // marks nothing.
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.staffstart.StaffDetail staffDetail = mStaffDetail;
    // 0x6 covers 0x2 and 0x4. A pass triggered only by 0x1 gives 0x1 & 0x6 = 0, so the profile's
    // staff is not set again.
    if ((dirtyFlags & 0x6L) != 0) {
        jp.tallevel.datamodel.staffstart.StaffFull staffDetailStaff = null;
        // A null StaffDetail leaves staffDetailStaff null, so the profile binding receives null.
        if (staffDetail != null) {
            staffDetailStaff = staffDetail.getStaff();
        }
        this.staffProfileView.setStaff(staffDetailStaff);
    }
    // Runs whatever the flags are, so pending work in the profile binding is applied in this same
    // pass.
    executeBindingsOn(staffProfileView);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
