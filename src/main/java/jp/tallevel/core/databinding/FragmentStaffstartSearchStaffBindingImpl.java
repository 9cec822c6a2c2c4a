/*
 * Creates the search-staff binding from an inflated tree. Eleven ids map to slots 1 to 11, the
 * root occupies slot 0, and the constructor casts each slot and hands it to the superclass. The
 * only state is the dirty-flag word. invalidateAll sets it, and each pass clears it at the start
 * without updating any view.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentStaffstartSearchStaffBindingImpl extends FragmentStaffstartSearchStaffBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers run from 1 to 11 in the order listed. Adding an id needs a new slot and a
    // larger array length below.
    sViewsWithIds.put(R.id.layoutBrand, 1);
    sViewsWithIds.put(R.id.brandTitle, 2);
    sViewsWithIds.put(R.id.brandContent, 3);
    sViewsWithIds.put(R.id.layoutHeight, 4);
    sViewsWithIds.put(R.id.heightTitle, 5);
    sViewsWithIds.put(R.id.heightContent, 6);
    sViewsWithIds.put(R.id.layoutGender, 7);
    sViewsWithIds.put(R.id.genderTitle, 8);
    sViewsWithIds.put(R.id.genderContent, 9);
    sViewsWithIds.put(R.id.button, 10);
    sViewsWithIds.put(R.id.progress, 11);
  }

  public FragmentStaffstartSearchStaffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array needs 12 slots: the root at 0 plus the eleven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentStaffstartSearchStaffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are picked out of order to fit the superclass parameters. For example, brandContent
    // comes from slot 3, button from slot 10 and container from slot 0.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.Button) bindings[10]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[11]
        );
    // The root FrameLayout is container, so its tag is cleared here before setRootTag ties this
    // binding to it.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true from construction until the first pass clears the word, and again after
        // each invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist here, so the id and value are ignored and true is returned.
    boolean variableSet = true;
    return variableSet;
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
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts as all ones. The constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
