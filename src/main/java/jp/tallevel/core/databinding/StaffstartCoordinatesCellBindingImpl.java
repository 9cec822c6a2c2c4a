/*
 * Fills a coordinates cell from a Coordinates value: rank number, staff name, staff label and main
 * picture. setCoordinates stores the value and sets bit 0x1, invalidateAll sets bit 0x2, and
 * either bit makes executeBindings reread every field. A missing value, rank or staff turns the
 * matching texts into null. A missing picture leaves mainImage unchanged.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class StaffstartCoordinatesCellBindingImpl extends StaffstartCoordinatesCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Views found by id take slots 4 to 9. Slots 1 to 3 are the tagged text views that receive
    // data, and slot 0 is the root.
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.mainImage, 5);
    sViewsWithIds.put(R.id.favLayout, 6);
    sViewsWithIds.put(R.id.favCount, 7);
    sViewsWithIds.put(R.id.staffBackground, 8);
    sViewsWithIds.put(R.id.staffImage, 9);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public StaffstartCoordinatesCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots, indexes 0 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private StaffstartCoordinatesCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes the public rank field. Slots 2 and 3 are kept privately as mboundView2 and
    // mboundView3 for the staff name and label.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tags on the root and on the three bound texts removes the markers used to map
    // them.
    this.mboundView0.setTag(null);
    this.rank.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full invalidation. It replaces the flags because one bit already triggers
        // every view in executeBindings.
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
    // Only the coordinates id is handled; other ids return false and change nothing.
    if (BR.coordinates == variableId) {
        setCoordinates((jp.tallevel.datamodel.staffstart.Coordinates) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCoordinates(@Nullable jp.tallevel.datamodel.staffstart.Coordinates Coordinates) {
    // The value is stored before the dirty bit is set, so the pass this bit triggers reads it.
    this.mCoordinates = Coordinates;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.coordinates);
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
        // Taking and clearing the flags under the lock lets a value set mid-pass raise a new bit
        // and another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.staffstart.Coordinates coordinates = mCoordinates;
    // Mask 0x3 covers both the new-value bit and the full-invalidation bit.
    if ((dirtyFlags & 0x3L) != 0) {
        // The locals start at null, so a null coordinates or null staff leaves those texts
        // cleared.
        android.net.Uri coordinatesImage = null;
        java.lang.Integer coordinatesRankNumber = null;
        java.lang.String coordinatesStaffName = null;
        java.lang.String coordinatesStaffLabelName = null;
        if (coordinates != null) {
            coordinatesImage = coordinates.getImage();
            coordinatesRankNumber = coordinates.getRankNumber();
            if (coordinates.getStaff() != null) {
                coordinatesStaffName = coordinates.getStaff().getName();
                coordinatesStaffLabelName = coordinates.getStaff().getLabelName();
            }
        }
        // The rank is shown as a decimal string; for example, 3 becomes "3". A null rank clears
        // the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rank, coordinatesRankNumber == null ? null : java.lang.String.valueOf(coordinatesRankNumber));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, coordinatesStaffName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, coordinatesStaffLabelName);
        // Without a picture the loader is skipped, so mainImage keeps whatever image it already
        // showed.
        if (coordinatesImage != null) {
            jp.tallevel.core.toolkit.image.MGReImageLoader.Companion.load(this.mainImage.getContext(), coordinatesImage).into(this.mainImage);
        }
    }
  }
  /**
   * Every bit is set until the constructor's invalidateAll replaces the flags with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
