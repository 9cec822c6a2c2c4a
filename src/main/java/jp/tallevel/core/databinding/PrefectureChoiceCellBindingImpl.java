/*
 * Shows a prefecture's name in a list row built from the prefecture_choice_cell layout.
 * setPrefectureChoice or setVariable stores the choice, sets bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears mDirtyFlags under the lock, then writes the name text. The
 * constructor maps 2 views, clears their tags and calls invalidateAll, so the first pass always
 * writes the name, null if no choice was set.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PrefectureChoiceCellBindingImpl extends PrefectureChoiceCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView name;

    public PrefectureChoiceCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root FrameLayout and slot 1 the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PrefectureChoiceCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit; the mask 0x3 in executeBindings includes it.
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
        // Only the prefectureChoice id is handled, and other ids return false. A value of another
        // type fails at the cast.
        if (jp.tallevel.core.BR.prefectureChoice == variableId) {
            setPrefectureChoice((jp.tallevel.membership.ui.profile.prefecture.PrefectureListAdapter.PrefectureChoice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrefectureChoice(@Nullable jp.tallevel.membership.ui.profile.prefecture.PrefectureListAdapter.PrefectureChoice prefectureChoice) {
        this.mPrefectureChoice = prefectureChoice;
        synchronized(this) {
            // OR-ing bit 0x1 keeps a pending full-rebind bit set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change before the rebind is scheduled.
        notifyPropertyChanged(jp.tallevel.core.BR.prefectureChoice);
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
            // Zeroing the flags inside the lock lets a setter call during this pass set a new bit
            // for another pass.
            mDirtyFlags = 0;
        }
        // One read of the field keeps the null check and getName on the same object.
        jp.tallevel.membership.ui.profile.prefecture.PrefectureListAdapter.PrefectureChoice prefectureChoice = mPrefectureChoice;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null choice clears the name text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, prefectureChoice != null ? prefectureChoice.getName() : null);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
