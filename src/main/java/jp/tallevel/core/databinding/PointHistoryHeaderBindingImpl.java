/*
 * Shows a point balance and an expiry message in the two text views of the point_history_header
 * layout. setPoint or setVariable stores the Point, sets bit 0x1 of mDirtyFlags and requests a
 * rebind. executeBindings snapshots and clears the flags under the lock, then writes both texts
 * from one read of mPoint. The constructor maps 3 views, clears their tags and calls
 * invalidateAll, so the texts are written on the first pass even without a Point.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PointHistoryHeaderBindingImpl extends PointHistoryHeaderBinding {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView points;
    @NonNull
    private final android.widget.TextView expiryMessage;

    public PointHistoryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout, and slots 1 and 2 are the points and expiry text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PointHistoryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.points = (android.widget.TextView) bindings[1];
        this.points.setTag(null);
        this.expiryMessage = (android.widget.TextView) bindings[2];
        this.expiryMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind. The mask 0x3 in executeBindings matches it, as it
                // matches the point bit.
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
        // Only the point id is accepted; other ids return false.
        if (jp.tallevel.core.BR.point == variableId) {
            setPoint((jp.tallevel.datamodel.Point) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPoint(@Nullable jp.tallevel.datamodel.Point point) {
        this.mPoint = point;
        synchronized(this) {
            // OR-ing bit 0x1 keeps a pending full-rebind bit intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.point);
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
            // Taking and zeroing the flags inside the lock lets a setPoint during this pass set a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.Point point = mPoint;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null point gives null text. Otherwise the count goes through String.valueOf, so a
            // count of 350 shows "350".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.points, point != null ? java.lang.String.valueOf(point.getPoints()) : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both the point and its expiry are null-checked. A point without an expiry clears the
            // message instead of throwing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expiryMessage, point != null && point.getExpiry() != null ? point.getExpiry().getMessage() : null);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
