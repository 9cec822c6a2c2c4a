/*
 * Locates the eight id-bearing views of the multiple-use display layout once, in the constructor,
 * and stores them in the parent's final fields. The layout binds no variables, so rebinding only
 * clears a dirty flag. Construction maps a nine-slot array, clears the root FrameLayout's tag,
 * records this binding on the root and schedules a first pass through invalidateAll.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentCouponMultipleUseDisplayBindingImpl extends FragmentCouponMultipleUseDisplayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root FrameLayout, so the eight ids take slots 1 to 8 and mapBindings is
        // sized 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.tallevel.core.R.id.container, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.recyclerView, 2);
        sViewsWithIds.put(jp.tallevel.core.R.id.button_container_default, 3);
        sViewsWithIds.put(jp.tallevel.core.R.id.complete_button, 4);
        sViewsWithIds.put(jp.tallevel.core.R.id.button_container_cancelable, 5);
        sViewsWithIds.put(jp.tallevel.core.R.id.cancel_button, 6);
        sViewsWithIds.put(jp.tallevel.core.R.id.complete_button_cancelable, 7);
        sViewsWithIds.put(jp.tallevel.core.R.id.progress, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentCouponMultipleUseDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCouponMultipleUseDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order rather than slot order.
        // buttonContainerCancelable, the first argument, comes from slot 5, cancelButton from slot
        // 6, completeButton from slot 4 and completeButtonCancelable from slot 7.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag used during mapping. setRootTag then records this binding on the
        // root so DataBindingUtil.getBinding can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit represents the whole layout. The lock on this is shared with
                // hasPendingBindings and executeBindings, so the set and the reset never
                // interleave.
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
        boolean variableSet = true;
        variableSet = false;
            // No variable id is recognised, so every call returns false.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed local fields were registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; after this, hasPendingBindings returns false
        // until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set by the initializer, which runs before the constructor body; invalidateAll
     * then lowers the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
