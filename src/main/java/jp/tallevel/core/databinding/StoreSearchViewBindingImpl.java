/*
 * Drives the search bar's filter-count badge from two variables: a count string and a notZero
 * flag. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then reads both values and updates only the parts whose bits, or the
 * invalidate-all bit, are set. The text changes when count or everything is dirty, and the
 * visibility when notZero or everything is dirty. The dirty flags, guarded by synchronizing on
 * this, are the state shared between the setters and the pass. Eight mapped slots are handed to
 * the parent as its view fields.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

/**
 * Store search bar: count is shown in filterCount, which is visible only while notZero is true.
 */
public class StoreSearchViewBindingImpl extends StoreSearchViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0 and filterCount, bound by its tag, slot 1; the views with ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 2 to 7 must agree with the casts in the private constructor; a mismatched index
        // would cast the wrong view and fail at run time.
        sViewsWithIds.put(R.id.store_search_view_frame, 2);
        sViewsWithIds.put(R.id.store_search_view, 3);
        sViewsWithIds.put(R.id.search_option_area, 4);
        sViewsWithIds.put(R.id.filter, 5);
        sViewsWithIds.put(R.id.filter_name, 6);
        sViewsWithIds.put(R.id.cancel, 7);
    }

    public StoreSearchViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root and filterCount, which are found by tag, plus the six views found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StoreSearchViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow a fixed order that differs from slot order: cancel (7), root
        // ConstraintLayout (0), filter (5), filterCount (1), filter_name (6), search_option_area
        // (4), store_search_view (3) and store_search_view_frame (2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Only the root and filterCount were located by their binding tags, so only those two tags
        // are cleared.
        this.container.setTag(null);
        this.filterCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; 0x1 is count and 0x2 is notZero.
                mDirtyFlags = 0x4L;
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
        // count expects a String and notZero a Boolean. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false.
        if (BR.count == variableId) {
            setCount((java.lang.String) variable);
        }
        else if (BR.notZero == variableId) {
            setNotZero((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(@Nullable java.lang.String Count) {
        // The text is stored as given; a null clears filterCount on the next pass.
        this.mCount = Count;
        synchronized(this) {
            // 0x1 alone updates only the text, because the visibility test uses 0x6.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    @Override
    public void setNotZero(@Nullable java.lang.Boolean NotZero) {
        this.mNotZero = NotZero;
        synchronized(this) {
            // 0x2 alone updates only the visibility, because the text test uses 0x5.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.notZero);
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
            // Reading and resetting under the lock means a setter that races this pass sets new
            // bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String count = mCount;
        java.lang.Boolean notZero = mNotZero;
        // Starts as 0, which is VISIBLE, but it is only applied under the same 0x6 test that
        // computes it, so the default is never used.
        int filterCountVisibility = 0;

        // 0x6 covers notZero (0x2) or invalidate-all (0x4). Example: after only setCount the flags
        // are 0x1, so this step is skipped and the badge keeps its current visibility.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null notZero counts as false, so the badge is hidden.
                filterCountVisibility = ((notZero != null && notZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x5 covers count (0x1) or invalidate-all (0x4). After only setNotZero the flags are 0x2,
        // so the text is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterCount, count);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.filterCount.setVisibility(filterCountVisibility);
        }
    }
    // every bit set until the first pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): notZero
        flag 2 (0x4L): null
    flag mapping end*/
}
