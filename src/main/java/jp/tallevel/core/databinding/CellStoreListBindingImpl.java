/*
 * Binds a store list entry to a cell that shows the store's name, address and formatted brand
 * names, and hides the brand line when the store's brand list is empty. setStoreLocation stores
 * the item, raises bit 0x1 and requests a rebind, while invalidateAll raises bit 0x2.
 * executeBindings copies and clears the mask under the lock, computes the texts and the brand
 * visibility, and writes all four view properties when either bit was set.
 */
package jp.tallevel.core.databinding;

import android.view.View;

public class CellStoreListBindingImpl extends CellStoreListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 is the storeLocation variable and bit 0x2 a full invalidation; every bit stays set
     * until the first bind.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mboundView0;

    public CellStoreListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: root frame at 0, shop name at 1, brand name at 2 and post name at 3; the
        // constructor casts them into the matching fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellStoreListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.brandName.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.postName.setTag(null);
        this.shopName.setTag(null);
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
        if (jp.tallevel.core.BR.storeLocation == variableId) {
            setStoreLocation((jp.tallevel.store.ui.map.kotlin.storelist.StoreListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStoreLocation(jp.tallevel.store.ui.map.kotlin.storelist.StoreListItem StoreLocation) {
        this.mStoreLocation = StoreLocation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property observers learn of the new item immediately, and the views change only after
        // the scheduled rebind.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the shared mask while holding the lock lets a setter that arrives during
            // binding raise its own bit and request another pass.
            mDirtyFlags = 0;
        }
        jp.tallevel.store.ui.map.kotlin.storelist.StoreListItem storeLocation = mStoreLocation;
        int storeLocationBrandsIsEmptyViewGONEViewVISIBLE = 0;
        java.util.List<jp.tallevel.datamodel.Brand> storeLocationBrands = null;
        java.lang.String storeLocationName = null;
        java.lang.String storeLocationAddress = null;
        boolean storeLocationBrandsIsEmpty = false;
        java.lang.CharSequence storeLocationFormattedBrandNames = null;

        // The brand text comes from the getFormattedBrandNames extension, which receives
        // storeLocation before the null check below, so a null item reaches it too.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read jp.tallevel.datamodel.extensions.StoreLocationKt.getFormattedBrandNames(storeLocation)
                    storeLocationFormattedBrandNames = jp.tallevel.datamodel.extensions.StoreLocationKt.getFormattedBrandNames(storeLocation);
                if (storeLocation != null) {
                    // read storeLocation.name
                    storeLocationName = storeLocation.getName();
                    // read storeLocation.brands
                    storeLocationBrands = storeLocation.getBrands();
                    // read storeLocation.address
                    storeLocationAddress = storeLocation.getAddress();
                }


                // A null item or a null brands list leaves storeLocationBrandsIsEmpty false, so
                // the brand line stays VISIBLE; only a non-null empty list hides it.
                if (storeLocationBrands != null) {
                    // read storeLocation.brands.isEmpty()
                    storeLocationBrandsIsEmpty = storeLocationBrands.isEmpty();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(storeLocationBrandsIsEmpty) {
                            // Bits 0x4 and 0x8 note which branch was taken and exist only in the
                            // local copy of the mask.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read storeLocation.brands.isEmpty() ? View.GONE : View.VISIBLE
                    storeLocationBrandsIsEmptyViewGONEViewVISIBLE = ((storeLocationBrandsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandName, storeLocationFormattedBrandNames);
            this.brandName.setVisibility(storeLocationBrandsIsEmptyViewGONEViewVISIBLE);
            // postName shows the address and shopName shows the name. With an empty brands list,
            // brandName is set GONE even though its text is still written just above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postName, storeLocationAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, storeLocationName);
        }
    }
}
