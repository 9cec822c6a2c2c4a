/*
 * Builds the search-coordinates binding from an inflated tree. It gives 24 identified views fixed
 * slots and reads all 25 slots once, with slot 0 being the root FrameLayout. It then passes the
 * views to the superclass in that class's parameter order. There are no variables or observed
 * fields, so the only state is a dirty-flag word. The constructor sets that word through
 * invalidateAll, and each pass clears it without touching any view.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentStaffstartSearchCoordinatesBindingImpl extends FragmentStaffstartSearchCoordinatesBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id gets its own slot from 1 to 24. Adding an id needs a new slot number and a larger
    // length in the mapBindings call.
    sViewsWithIds.put(R.id.layoutKeyword, 1);
    sViewsWithIds.put(R.id.keywordTitle, 2);
    sViewsWithIds.put(R.id.edittextKeyword, 3);
    sViewsWithIds.put(R.id.layoutProductCode, 4);
    sViewsWithIds.put(R.id.productCodeTitle, 5);
    sViewsWithIds.put(R.id.edittextProductCode, 6);
    sViewsWithIds.put(R.id.layoutBrand, 7);
    sViewsWithIds.put(R.id.brandTitle, 8);
    sViewsWithIds.put(R.id.brandContent, 9);
    sViewsWithIds.put(R.id.layoutCategory, 10);
    sViewsWithIds.put(R.id.categoryTitle, 11);
    sViewsWithIds.put(R.id.categoryContent, 12);
    sViewsWithIds.put(R.id.layoutTag, 13);
    sViewsWithIds.put(R.id.tagTitle, 14);
    sViewsWithIds.put(R.id.tagContent, 15);
    sViewsWithIds.put(R.id.layoutHeight, 16);
    sViewsWithIds.put(R.id.heightTitle, 17);
    sViewsWithIds.put(R.id.heightContent, 18);
    sViewsWithIds.put(R.id.layoutGender, 19);
    sViewsWithIds.put(R.id.genderTitle, 20);
    sViewsWithIds.put(R.id.genderContent, 21);
    sViewsWithIds.put(R.id.searchHistoryList, 22);
    sViewsWithIds.put(R.id.button, 23);
    sViewsWithIds.put(R.id.progress, 24);
  }

  public FragmentStaffstartSearchCoordinatesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is one more than the highest slot, 24, which leaves slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private FragmentStaffstartSearchCoordinatesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the superclass's parameter list. For example, brandContent comes
    // from slot 9, button from slot 23 and container from slot 0.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.Button) bindings[23]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ProgressBar) bindings[24]
        , (androidx.recyclerview.widget.RecyclerView) bindings[22]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        );
    // container is the root view here, so clearing its tag plays the part that mboundView0 plays
    // in the other bindings. It must happen before setRootTag attaches this binding.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any bits already set and leaves only the full-refresh
        // bit.
        mDirtyFlags = 0x1L;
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
    // No variables exist, so both arguments are ignored and true is returned.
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
        // Reading and clearing happen in one locked block. A concurrent invalidateAll therefore
        // either lands before the clear and is absorbed, or lands after it and leaves the flag set
        // for another pass.
        mDirtyFlags = 0;
    }
  }
  /**
   * Stays all ones until the constructor's invalidateAll runs, so hasPendingBindings sees a
   * non-zero word before the first pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
