/*
 * Wraps an inflated cell_related_item layout and copies the name and subText of the bound
 * ItemSummary into two of its text views. setItem stores the item, sets dirty bit 0x1L, notifies
 * listeners and requests a rebind. executeBindings later takes and clears the flags under the
 * instance lock, then writes both texts when either the item bit or the full-invalidate bit 0x2L
 * is set. The other five id views are handed to the parent class but never written here.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

/**
 * Binds the variables of cell_related_item.xml into its views.
 */
public class CellRelatedItemBindingImpl extends CellRelatedItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // name and subText are not listed, yet mapBindings still places them in slots 1 and 2, and
        // the constructor clears their tags afterwards.
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.oldPrice, 4);
        sViewsWithIds.put(R.id.priceArrow, 5);
        sViewsWithIds.put(R.id.mainPrice, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CellRelatedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, name and subText at 1 and 2, and the five id views at 3 to
        // 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CellRelatedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.subText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit 0x2L, which executeBindings treats like an
                // item change.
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
        // Any other id returns false, telling the caller this layout has no such variable. A value
        // of the wrong type fails at the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((jp.tallevel.datamodel.ItemSummary) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable jp.tallevel.datamodel.ItemSummary item) {
        this.mItem = item;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the rebind that follows sees
            // the new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        jp.tallevel.datamodel.ItemSummary item = mItem;
        // Mask 0x3L covers both bits. For example, once a pass has cleared the flags, setItem
        // leaves 0x1L; 0x1L & 0x3L is 1, so both texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String itemName = null;
            java.lang.String itemSubText = null;
            // A null item leaves both strings null, so both views are cleared rather than keeping
            // old text.
            if (item != null) {
                itemName = item.getName();
                itemSubText = item.getSubText();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subText, itemSubText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
