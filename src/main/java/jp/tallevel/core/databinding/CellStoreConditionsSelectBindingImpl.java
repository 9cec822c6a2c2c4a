/*
 * Binds a selectable conditions entry to a cell that can show a section label area, a data area
 * with check box, image and name, or both, depending on the item's flags. setItem stores the item,
 * raises bit 0x1 and requests a rebind, while invalidateAll raises bit 0x2. executeBindings copies
 * and clears the mask under the lock and reads each item property once. It turns the flags into
 * visibility constants, then writes the check state, visibilities, image, label and name together.
 */
package jp.tallevel.core.databinding;

import android.view.View;

public class CellStoreConditionsSelectBindingImpl extends CellStoreConditionsSelectBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 means a new item and bit 0x2 a full invalidation; the higher bits appear only in the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.TextView mboundView2;

    public CellStoreConditionsSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: root frame at 0, section area at 1, label text at 2, data area at 3, image
        // at 4, name at 5 and check box at 6, matching the casts in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellStoreConditionsSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.check.setTag(null);
        this.dataArea.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        this.sectionArea.setTag(null);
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
        if (jp.tallevel.core.BR.item == variableId) {
            setItem((jp.tallevel.store.domain.model.StoreConditionsSelectItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(jp.tallevel.store.domain.model.StoreConditionsSelectItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are told at once, while the views change only on the
        // following executeBindings.
        notifyPropertyChanged(jp.tallevel.core.BR.item);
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
            // Taking and zeroing the mask in one locked step keeps a setItem that lands mid-bind
            // from being dropped, since it raises a new bit and a new rebind.
            mDirtyFlags = 0;
        }
        jp.tallevel.store.domain.model.StoreConditionsSelectItem item = mItem;
        boolean itemSelected = false;
        android.net.Uri itemImageUrl = null;
        int itemDataViewVISIBLEViewGONE = 0;
        boolean itemIsLabel = false;
        java.lang.String itemLabel = null;
        java.lang.String itemName = null;
        boolean itemIsData = false;
        int itemLabelViewVISIBLEViewGONE = 0;
        int itemImageUrlNullViewGONEViewVISIBLE = 0;
        boolean itemImageUrlJavaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {

                if((dirtyFlags & 0x3L) != 0) {
                    // With a null item every read is skipped, so the check box is cleared, the
                    // section area, data area and image all become GONE, and both texts become
                    // null.
                    if(item != null) {
                        // read item.imageUrl
                        itemImageUrl = item.getImageUrl();
                        // read item.isLabel
                        itemIsLabel = item.isLabel();
                        // read item.label
                        itemLabel = item.getLabel();
                        // read item.selected
                        itemSelected = item.getSelected();
                        // read item.isData
                        itemIsData = item.isData();
                        // read item.name
                        itemName = item.getName();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemIsLabel) {
                            // Bits 0x10 through 0x80 record which side of each condition was
                            // taken; they are set on the local copy only and never reach
                            // mDirtyFlags.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemIsData) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read item.imageUrl == null
                    itemImageUrlJavaLangObjectNull = (itemImageUrl) == (null);
                // An item with no image URL hides the image view, and any non-null URI shows it.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemImageUrlJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read item.isLabel ? View.VISIBLE : View.GONE
                    itemLabelViewVISIBLEViewGONE = ((itemIsLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read item.isData ? View.VISIBLE : View.GONE
                    itemDataViewVISIBLEViewGONE = ((itemIsData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read item.imageUrl == null ? View.GONE : View.VISIBLE
                    itemImageUrlNullViewGONEViewVISIBLE = ((itemImageUrlJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // Example: an item with isLabel true, isData false and a null image URL leaves the section
        // area VISIBLE with its label text, while the data area and the image are GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.check, itemSelected);
            this.dataArea.setVisibility(itemDataViewVISIBLEViewGONE);
            this.image.setVisibility(itemImageUrlNullViewGONEViewVISIBLE);
            // loadImage receives the URI even when it is null and the image view has just been
            // hidden.
            jp.tallevel.core.ui.util.BindingUtils.loadImage(this.image, itemImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
            // Both areas can be visible at once when isLabel and isData are both true, because the
            // two flags are read independently.
            this.sectionArea.setVisibility(itemLabelViewVISIBLEViewGONE);
        }
    }
}
