/*
 * Concrete binding for the staff list layout. It resolves the layout's views once into an array,
 * hands them to the abstract parent as typed fields and keeps a single dirty flag that marks a
 * rebind as pending. The layout binds no expressions, so executeBindings only clears that flag,
 * and hasPendingBindings reports whether it is still set.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentStaffstartStaffListBindingImpl extends FragmentStaffstartStaffListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the six
    // ids take slots 1 to 6 and the array size passed to mapBindings is 7.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.filterStatus, 1);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.progressLayout, 4);
    sViewsWithIds.put(R.id.progress, 5);
    sViewsWithIds.put(R.id.labelFilteringStatus, 6);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentStaffstartStaffListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root and fills an array of 7 entries, one per mapped
    // slot plus the root, which the private constructor then casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentStaffstartStaffListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts pick slots by the map above: R.id.recyclerView maps to 3, so bindings[3] becomes
    // recyclerView. If the layout changes, the map and these indices must change together or a
    // cast reads the wrong view. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The root's tag is cleared first, and setRootTag then stores this binding on the root so
    // later bind calls for that view find this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the first rebind and replaces the all-ones start value of mDirtyFlags with the
    // single bit 0x1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The lock guards mDirtyFlags, which executeBindings and hasPendingBindings also read
        // under the same monitor.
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
    // Returns true for every id while storing nothing, since this binding has no variables.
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
    // Reading and zeroing the flags under the lock is the whole rebind here, so hasPendingBindings
    // returns false once this has run.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
