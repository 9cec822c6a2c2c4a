/*
 * Concrete binding for the tag selector layout. It resolves eleven views through a static id map,
 * passes them to the parent constructor and keeps one dirty flag for pending rebinds. The layout
 * holds no expressions, so a rebind only clears that flag, and hasPendingBindings reports it until
 * then.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentStaffstartTagSelectorBindingImpl extends FragmentStaffstartTagSelectorBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids map to slots 1 to 10 in the bindings array. Slot 0 is the root, which the parent exposes
    // as container, so mapBindings is sized 11.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.edittextTag, 1);
    sViewsWithIds.put(R.id.scrollView, 2);
    sViewsWithIds.put(R.id.keywordEmptyLayout, 3);
    sViewsWithIds.put(R.id.suggestingTagTitle, 4);
    sViewsWithIds.put(R.id.suggestingRecyclerView, 5);
    sViewsWithIds.put(R.id.selectedTagTitle, 6);
    sViewsWithIds.put(R.id.selectedRecyclerView, 7);
    sViewsWithIds.put(R.id.popularTagTitle, 8);
    sViewsWithIds.put(R.id.popularRecyclerView, 9);
    sViewsWithIds.put(R.id.button, 10);
  }

  public FragmentStaffstartTagSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentStaffstartTagSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the parent's parameters, not the slot numbers. For example, button
    // comes first yet reads bindings[10] because R.id.button maps to 10. Keep the map and these
    // indices in step when the layout changes.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[10]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.EditText) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // The root has no private field here; container refers to it, so its tag is cleared through
    // that field before setRootTag records this binding on the root.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single bit 0x1, overwriting the all-ones initial value, and schedules a rebind
        // that clears it again.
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
    // Reports every id as set while storing nothing; the layout has no variables to receive it.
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
    // Swapping the flags to zero under the lock is the whole rebind, so hasPendingBindings turns
    // false once it has run.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
