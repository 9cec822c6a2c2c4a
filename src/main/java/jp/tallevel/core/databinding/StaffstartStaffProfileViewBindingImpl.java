/*
 * Concrete binding for the staff profile that turns a StaffFull into text and visibility on five
 * views. The constructor maps ten slots, clears tags on the views it writes and calls
 * invalidateAll. setStaff sets bit 0x1 and requests a rebind. executeBindings reads the flags once
 * under the lock. When bit 0x1 or 0x2 is set, it derives the name, label name, profile text, store
 * name and follow-button label. It then shows or hides the button and the store area according to
 * whether their text is null.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class StaffstartStaffProfileViewBindingImpl extends StaffstartStaffProfileViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Views with no binding expression get fixed slots 6 to 9; slots 1 to 5 hold the views the
    // pass writes to.
    sViewsWithIds.put(R.id.staffProfileImage, 6);
    sViewsWithIds.put(R.id.followerNumber, 7);
    sViewsWithIds.put(R.id.staffProfileLayout, 8);
    sViewsWithIds.put(R.id.snsRecyclerView, 9);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public StaffstartStaffProfileViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses ten slots, 0 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private StaffstartStaffProfileViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order. For example, slot 7 becomes
    // followerNumber and slot 1 becomes staffName.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.Group) bindings[8]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags are cleared only on the five views the pass writes to.
    this.staffName.setTag(null);
    this.staffLabelName.setTag(null);
    this.staffFollowButton.setTag(null);
    this.showStaffStoreInfoArea.setTag(null);
    this.staffProfileText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full invalidation, while setStaff uses 0x1.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids other than BR.staff return false; a value that is not a StaffFull throws
    // ClassCastException.
    if (BR.staff == variableId) {
        setStaff((jp.tallevel.datamodel.staffstart.StaffFull) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStaff(@Nullable jp.tallevel.datamodel.staffstart.StaffFull Staff) {
    this.mStaff = Staff;
    synchronized(this) {
        // The OR keeps a pending 0x2 bit.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.staff);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Cleared inside the lock, so a later setStaff sets a fresh bit for the next pass.
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.staffstart.StaffFull staff = mStaff;
    // Either bit set means the five views are rewritten. With a null staff, every derived value
    // stays null.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String staffName = null;
        java.lang.String staffLabelName = null;
        java.lang.String staffStoreName = null;
        java.lang.String staffProfile = null;
        java.lang.String staffFollowLabel = null;
        if (staff != null) {
            staffName = staff.getName();
            staffLabelName = staff.getLabelName();
            staffProfile = staff.getProfile();
            // A missing store leaves the store name null, which later hides the store area.
            if (staff.getStore() != null) {
                staffStoreName = staff.getStore().getName();
            }
            // The label needs the favorite-button object. If getFavorited() returns TRUE, the
            // unfavorite label is used; FALSE or null selects the favorite label.
            if (staff.getFavoriteButton() != null) {
                staffFollowLabel = java.lang.Boolean.TRUE.equals(staff.getFavorited())
                        ? staff.getFavoriteButton().getUnfavoriteLabel() : staff.getFavoriteButton().getFavoriteLabel();
            }
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffName, staffName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffLabelName, staffLabelName);
        // A null label both clears the button text and sets the button to GONE. Any non-null
        // label, even an empty one, makes it VISIBLE.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffFollowButton, staffFollowLabel);
        this.staffFollowButton.setVisibility(staffFollowLabel == null ? android.view.View.GONE : android.view.View.VISIBLE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showStaffStoreInfoArea, staffStoreName);
        // The store area follows the same rule: a null name makes it GONE, and any other name
        // makes it VISIBLE.
        this.showStaffStoreInfoArea.setVisibility(staffStoreName == null ? android.view.View.GONE : android.view.View.VISIBLE);
        // The profile text is never hidden here, only set or cleared.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffProfileText, staffProfile);
    }
  }
  /**
   * All bits start set; invalidateAll in the constructor narrows this to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
