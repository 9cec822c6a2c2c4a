/*
 * Pushes a coordinate detail model into the detail screen's views and passes its staff to an
 * included profile binding. The constructor unpacks a 16-slot view array, hands the typed views to
 * the superclass and schedules a full first pass. Setters only store values and set dirty bits.
 * executeBindings later reads and clears those bits under the instance lock, then updates the
 * views and runs the included binding.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentStaffstartCoordinateDetailBindingImpl extends FragmentStaffstartCoordinateDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // The view in slot 1 holds one included profile layout; its binding fills slot 7 and becomes
    // staffProfileView.
    sIncludes.setIncludes(1, 
        new String[] {"staffstart_staff_profile_view"},
        new int[] {7},
        new int[] {jp.tallevel.core.R.layout.staffstart_staff_profile_view});
    // Each id-only view gets its paired slot; for example, R.id.progress lands in slot 15 and
    // becomes the progress argument below.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.staffImage, 8);
    sViewsWithIds.put(R.id.topStaffLayout, 9);
    sViewsWithIds.put(R.id.viewPager, 10);
    sViewsWithIds.put(R.id.pagerIndicator, 11);
    sViewsWithIds.put(R.id.favoriteNumber, 12);
    sViewsWithIds.put(R.id.relatedTagRecyclerView, 13);
    sViewsWithIds.put(R.id.relatedItemRecyclerView, 14);
    sViewsWithIds.put(R.id.progress, 15);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public FragmentStaffstartCoordinateDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentStaffstartCoordinateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves the single observable local field that onFieldChange handles, and each cast
    // depends on the slot order set up above.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ProgressBar) bindings[15]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (jp.tallevel.core.databinding.StaffstartStaffProfileViewBinding) bindings[7]
        , (androidx.constraintlayout.widget.Group) bindings[9]
        , (androidx.viewpager.widget.ViewPager) bindings[10]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.staffName.setTag(null);
    this.staffCoordinateFavoriteButton.setTag(null);
    this.publishedDate.setTag(null);
    this.comment.setTag(null);
    this.itemHeadline.setTag(null);
    setContainedBinding(this.staffProfileView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit. Assigning it instead of OR-ing is enough because it already
        // falls inside the 0x6 mask in executeBindings.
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
    // Only the coordinate id is accepted. Other ids return false and change nothing, and a value
    // that is not a CoordinatesDetail fails the cast.
    if (BR.coordinate == variableId) {
        setCoordinate((jp.tallevel.datamodel.staffstart.CoordinatesDetail) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCoordinate(@Nullable jp.tallevel.datamodel.staffstart.CoordinatesDetail Coordinate) {
    this.mCoordinate = Coordinate;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.coordinate);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only one. A BR._all change sets 0x1 and returns true to request a
    // rebind; a change to a specific property id returns false.
    switch (localFieldId) {
      case 0 :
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
    // Copying and zeroing the flags under the lock means a setter that runs mid-pass sets new bits
    // for the next pass instead of losing them.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.staffstart.CoordinatesDetail coordinate = mCoordinate;
    // 0x6 is the coordinate bit 0x2 plus the full-refresh bit 0x4. After setCoordinate, 0x2 & 0x6
    // = 0x2, so every view is rewritten; flags of 0x1 alone give 0 and skip this block.
    if ((dirtyFlags & 0x6L) != 0) {
        boolean coordinateFavorited = false;
        java.lang.String coordinateDate = null;
        java.lang.String coordinateComment = null;
        java.lang.String coordinateItemHeadline = null;
        java.lang.String coordinateStaffName = null;
        jp.tallevel.datamodel.staffstart.StaffFull coordinateStaff = null;
        // With a null coordinate the defaults stand: the button stays unselected, all texts are
        // null, and the profile view receives a null staff.
        if (coordinate != null) {
            coordinateFavorited = coordinate.getFavorited();
            coordinateDate = jp.tallevel.datamodel.extensions.DateKt.getDateStr(coordinate.getPublishedAt());
            coordinateComment = coordinate.getComment();
            coordinateItemHeadline = coordinate.getItemHeadline();
            coordinateStaff = coordinate.getStaff();
            if (coordinateStaff != null) {
                coordinateStaffName = coordinateStaff.getName();
            }
        }
        this.staffCoordinateFavoriteButton.setSelected(coordinateFavorited);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publishedDate, coordinateDate);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, coordinateComment);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemHeadline, coordinateItemHeadline);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffName, coordinateStaffName);
        this.staffProfileView.setStaff(coordinateStaff);
    }
    // Runs regardless of the mask, so the included layout applies its own pending changes even
    // when nothing here changed.
    executeBindingsOn(staffProfileView);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
