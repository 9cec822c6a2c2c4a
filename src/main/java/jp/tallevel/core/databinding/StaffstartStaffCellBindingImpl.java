/*
 * Concrete binding for the staff cell that copies four fields of a Staff into the cell's text
 * views. The constructor maps six slots, clears the layout tags on the bound views and calls
 * invalidateAll. setStaff sets dirty bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock. If bit 0x1 or 0x2 was set, it reads the rank number, name,
 * label name and personal info from the current Staff and writes them to the rank view and the
 * views in slots 2 to 4.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class StaffstartStaffCellBindingImpl extends StaffstartStaffCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the image has an id entry, which places it in slot 5. Slots 0 to 4 hold the root and
    // the four text views that the pass writes to.
    sViewsWithIds.put(R.id.staffImage, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;

  public StaffstartStaffCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses six slots, 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private StaffstartStaffCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes rank and slot 5 becomes staffImage in the parent's fields.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags are cleared on each view the pass writes to, after the slots are mapped.
    this.rank.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 forces a full pass, while setStaff uses 0x1.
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
    // Any id other than BR.staff returns false and leaves mStaff unchanged; a value that is not a
    // Staff throws ClassCastException.
    if (BR.staff == variableId) {
        setStaff((jp.tallevel.datamodel.staffstart.Staff) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStaff(@Nullable jp.tallevel.datamodel.staffstart.Staff Staff) {
    this.mStaff = Staff;
    synchronized(this) {
        // The OR keeps a pending 0x2 bit from the constructor.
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
        // Reset under the lock, so a setStaff that arrives during the pass leaves a bit for the
        // next pass.
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.staffstart.Staff staff = mStaff;
    // The mask 0x3 covers both bits. After setStaff the flags are 0x1 and after invalidateAll they
    // are 0x2; either gives a non-zero result, so the texts are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.Integer staffRankNumber = null;
        java.lang.String staffName = null;
        java.lang.String staffLabelName = null;
        java.lang.String staffPersonalInfo = null;
        // With a null Staff, all four values stay null and each text view is cleared.
        if (staff != null) {
            staffRankNumber = staff.getRankNumber();
            staffName = staff.getName();
            staffLabelName = staff.getLabelName();
            staffPersonalInfo = staff.getPersonalInfo();
        }
        // A rank of 3 shows as "3". A null rank sets null text instead of the string "null" that
        // String.valueOf(Object) would return.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rank, staffRankNumber == null ? null : java.lang.String.valueOf(staffRankNumber));
        // Slots 2, 3 and 4 receive the name, label name and personal info, in that order.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, staffName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, staffLabelName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, staffPersonalInfo);
    }
  }
  /**
   * All bits start set; the constructor's invalidateAll narrows this to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
