/*
 * Binds a section header model to a layout made of a linear layout holding one text view, and
 * writes the header label of the model's conditions item into that text. setSectionHeader, or
 * setVariable with the sectionHeader id, stores the model, raises bit 0x1 of the dirty mask and
 * asks for a rebind; invalidateAll raises bit 0x2. executeBindings later takes and clears the mask
 * under the instance lock and rewrites the text when either bit is set.
 */
package jp.tallevel.core.databinding;

import android.view.View;

public class CellStoreConditionsSectionHeaderBindingImpl extends CellStoreConditionsSectionHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new section header and bit 0x2 marks a full invalidation; all bits start
     * set.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;

    public CellStoreConditionsSectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 sizes the mapped array for the root layout at index 0 and the label text view at
        // index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellStoreConditionsSectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (jp.tallevel.core.BR.sectionHeader == variableId) {
            setSectionHeader((jp.tallevel.store.domain.model.StoreConditionsSectionHeader) variable);
        }
        else {
            // Any other id yields false, which tells the caller the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSectionHeader(jp.tallevel.store.domain.model.StoreConditionsSectionHeader SectionHeader) {
        this.mSectionHeader = SectionHeader;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the sectionHeader property hear of the change here, but the text itself is
        // written only on the next executeBindings.
        notifyPropertyChanged(jp.tallevel.core.BR.sectionHeader);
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
            // Copying and zeroing the mask under the lock means a setter that runs after this
            // point raises a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.store.domain.model.StoreConditionsSectionHeader sectionHeader = mSectionHeader;
        java.lang.String sectionHeaderStoreConditionsItemHeaderLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    // read sectionHeader.storeConditionsItem
                    jp.tallevel.store.domain.model.StoreConditionsItem sectionHeaderStoreConditionsItem = null;

                    // A null header or a null conditions item leaves the label null, so the text
                    // view gets null text rather than the read throwing.
                    if (sectionHeader != null) {
                        // read sectionHeader.storeConditionsItem
                        sectionHeaderStoreConditionsItem = sectionHeader.getStoreConditionsItem();
                    }


                    if (sectionHeaderStoreConditionsItem != null) {
                        // read sectionHeader.storeConditionsItem.headerLabel
                        sectionHeaderStoreConditionsItemHeaderLabel = sectionHeaderStoreConditionsItem.getHeaderLabel();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sectionHeaderStoreConditionsItemHeaderLabel);
        }
    }
}
