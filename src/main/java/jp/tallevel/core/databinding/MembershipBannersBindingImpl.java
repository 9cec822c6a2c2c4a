/*
 * Pushes the bottomPadding value onto the LinearLayout root of the banners layout.
 * setBottomPadding, directly or through setVariable, stores the value, sets dirty bit 0x1 and asks
 * for a rebind, while invalidateAll sets bit 0x2. When executeBindings runs, either bit makes it
 * recompute the root's bottom padding, so the first pass after construction applies it even if no
 * value was ever set.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MembershipBannersBindingImpl extends MembershipBannersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The BannersView is found by id at index 1; index 0 is the root.
        sViewsWithIds.put(jp.tallevel.core.R.id.membership_banner, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MembershipBannersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MembershipBannersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.tallevel.app.ui.banner.BannersView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id leaves the state untouched and returns false.
        if (jp.tallevel.core.BR.bottomPadding == variableId) {
            // A value that is not a Boolean throws ClassCastException here; null passes through.
            setBottomPadding((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBottomPadding(@Nullable Boolean bottomPadding) {
        this.mBottomPadding = bottomPadding;
        synchronized(this) {
            // OR-ing keeps an invalidate bit 0x2 that has not been consumed yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.bottomPadding);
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
            mDirtyFlags = 0;
        }
        Boolean bottomPadding = mBottomPadding;
        // 0x3 covers both the value bit 0x1 and the invalidate bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
            // Padding is 16 dp turned into pixels and truncated by the int cast: density 2.75
            // gives 44 px, density 1.5 gives 24 px, and null or false gives 0. The other three
            // sides are always set to 0, overwriting any padding the layout gave them.
            this.mboundView0.setPadding(0, 0, 0, java.lang.Boolean.TRUE.equals(bottomPadding)
                    ? (int) (16 * this.mboundView0.getResources().getDisplayMetrics().density) : 0);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
