/*
 * Carries the fragment_scan layout's views with no bound variables or expressions. The constructor
 * maps the views into an 8-slot array and hands them to the superclass; it then clears the root's
 * binding tag and schedules one pass. That pass only resets the flag word, since there is nothing
 * to compute. The flag word is shared under the object's lock by invalidateAll, hasPendingBindings
 * and executeBindings.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentScanBindingImpl extends FragmentScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 7 are located by view id. Slot 0 is the root container, found by its binding
        // tag.
        sViewsWithIds.put(jp.tallevel.core.R.id.preview_view, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.view_finder, 2);
        sViewsWithIds.put(jp.tallevel.core.R.id.message, 3);
        sViewsWithIds.put(jp.tallevel.core.R.id.top_view_finder, 4);
        sViewsWithIds.put(jp.tallevel.core.R.id.bottom_view_finder, 5);
        sViewsWithIds.put(jp.tallevel.core.R.id.bottom_anchor, 6);
        sViewsWithIds.put(jp.tallevel.core.R.id.shutter, 7);
    }

    public FragmentScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 covers slots 0 to 7; a larger slot number in sViewsWithIds would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.camera.view.PreviewView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[4]
            , (jp.tallevel.core.toolkit.view.CameraScanViewFinder) bindings[2]
            );
        // Only the container carried a binding tag, because every other view was located by id, so
        // only its tag needs clearing.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses. Assigning it replaces the all-ones
                // initial value, so hasPendingBindings reports true until the pass below runs.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass just clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
