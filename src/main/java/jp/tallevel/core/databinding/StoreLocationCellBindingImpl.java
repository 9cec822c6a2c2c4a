/*
 * Fills a store-location row from a StoreLocationWithDistance: the name, address, formatted brand
 * names and distance go into four TextViews, and the brand line is hidden when the store has no
 * brands. setStoreLocation, reached directly or through setVariable, marks bit 0x1, and
 * invalidateAll marks bit 0x2. Both then call requestRebind. executeBindings later takes and
 * clears the flags under the lock, and it rewrites every view when any bit in 0x3 is set. The
 * views come from a five-slot array built by mapBindings, with slot 0 as the root.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StoreLocationCellBindingImpl extends StoreLocationCellBinding {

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
    private final android.widget.TextView name;
    @NonNull
    private final android.widget.TextView brandName;
    @NonNull
    private final android.widget.TextView address;
    @NonNull
    private final android.widget.TextView distance;

    public StoreLocationCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four TextViews that carry binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StoreLocationCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1 to 4 are the child views found by binding tag. Each tag is cleared once its view
        // is captured.
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        this.brandName = (android.widget.TextView) bindings[2];
        this.brandName.setTag(null);
        this.address = (android.widget.TextView) bindings[3];
        this.address.setTag(null);
        this.distance = (android.widget.TextView) bindings[4];
        this.distance.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, separate from the storeLocation bit 0x1. Both
                // fall inside the 0x3 mask, so either one redraws the row.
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
        // Only the storeLocation id is accepted, and any other id returns false without changing
        // anything. A value of another type makes the cast throw ClassCastException.
        if (jp.tallevel.core.BR.storeLocation == variableId) {
            setStoreLocation((jp.tallevel.datamodel.StoreLocationWithDistance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStoreLocation(@Nullable jp.tallevel.datamodel.StoreLocationWithDistance storeLocation) {
        this.mStoreLocation = storeLocation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of this binding of the new value. requestRebind
        // then defers the view writes to executeBindings.
        notifyPropertyChanged(jp.tallevel.core.BR.storeLocation);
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
            // Copying and clearing the flags together under the lock means a set arriving during
            // this pass marks them again and gets a rebind of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all five updates in one pass see the same location.
        jp.tallevel.datamodel.StoreLocationWithDistance storeLocation = mStoreLocation;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null location writes null text rather than skipping the view, which blanks the
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, storeLocation != null ? storeLocation.getName() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, storeLocation != null ? storeLocation.getAddress() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The brand text is always computed through getFormattedBrandNames, even when the
            // location is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandName, jp.tallevel.datamodel.extensions.StoreLocationKt.getFormattedBrandNames(storeLocation));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a location with an empty brand list gives GONE. A null location gives
            // VISIBLE, so the line shows whatever getFormattedBrandNames(null) returned.
            this.brandName.setVisibility((storeLocation == null || !storeLocation.getBrands().isEmpty()) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Appends the letter m to the string form of getDistance() with no rounding or unit
            // conversion. A null location yields null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distance, storeLocation != null ? storeLocation.getDistance() + "m" : null);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
