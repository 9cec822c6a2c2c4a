/*
 * Holds the binding for a layout made of one text view with no variables, so it keeps only a
 * pending-bind mark. The constructor maps the view, attaches itself to the root and invalidates,
 * and executeBindings clears the mask without touching the view.
 */
package jp.tallevel.core.databinding;

import android.view.View;

public class CellStoreConditionsSelectEmptyBindingImpl extends CellStoreConditionsSelectEmptyBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits are set at the start, which keeps hasPendingBindings true from construction until
     * the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.TextView mboundView0;

    public CellStoreConditionsSelectEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One mapped slot, holding the root text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CellStoreConditionsSelectEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, because no variable needs a bit of its own.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
