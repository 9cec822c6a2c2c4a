/*
 * Wraps an inflated cell_store_conditions layout and shows two values of the bound
 * StoreConditionsItem, its header label and its name, in two private text views. setFilterType
 * stores the item, sets bit 0x1L and requests a rebind. executeBindings takes and clears the flags
 * under the instance lock, then writes both texts when that bit or the full-invalidate bit 0x2L is
 * set.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CellStoreConditionsBindingImpl extends CellStoreConditionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id to look up, so mapBindings places the root and the two text views in
        // slots 0 to 2 without this table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView headerLabel;
    @NonNull
    private final android.widget.TextView name;

    public CellStoreConditionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellStoreConditionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The constructor clears each mapped view's tag after taking it from the array.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // headerLabel and name are private fields of this class, so the parent type exposes
        // neither view.
        this.headerLabel = (android.widget.TextView) bindings[1];
        this.headerLabel.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit 0x2L; executeBindings treats it like a changed
                // filterType.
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
        // Other ids return false. A value that is not a StoreConditionsItem fails at the cast with
        // ClassCastException.
        if (jp.tallevel.core.BR.filterType == variableId) {
            setFilterType((jp.tallevel.store.domain.model.StoreConditionsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterType(@Nullable jp.tallevel.store.domain.model.StoreConditionsItem filterType) {
        this.mFilterType = filterType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.filterType);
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
        jp.tallevel.store.domain.model.StoreConditionsItem filterType = mFilterType;
        // Once a pass has cleared the flags, setFilterType leaves 0x1L, and 0x1L & 0x3L is 1, so
        // headerLabel is rewritten. A null filterType sets both views to null text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerLabel, filterType != null ? filterType.getHeaderLabel() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, filterType != null ? filterType.getName() : null);
        }
    }
    /**
     * Bit 0x1L marks filterType changed and 0x2L a full invalidate; every bit starts set until the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
