/*
 * Fills a favorite store cell from its view model: the name, address and status text views, a line
 * of brand names and the check box. setStore keeps the model and sets dirty bit 0x1, invalidateAll
 * sets bit 0x2, and both request a rebind. executeBindings reads and clears the bits under the
 * lock, then, if either is set, copies the store's fields into the views, joining brand names with
 * " / " and hiding the brand line when the joined text is empty.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FavoriteStoreCellBindingImpl extends FavoriteStoreCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // check is the one view found by id, at index 1; the root (0) and the four bound text
        // views (2 to 5) make up the rest of the 6 entries.
        sViewsWithIds.put(jp.tallevel.core.R.id.check, 1);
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
    private final android.widget.TextView statusText;

    public FavoriteStoreCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 6 views that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FavoriteStoreCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.brandName = (android.widget.TextView) bindings[3];
        this.brandName.setTag(null);
        this.address = (android.widget.TextView) bindings[4];
        this.address.setTag(null);
        this.statusText = (android.widget.TextView) bindings[5];
        this.statusText.setTag(null);
        // Ties the root to this binding so bind(view) on it returns this instance.
        setRootTag(root);
        // Schedules a first pass so the views are filled before any store is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 suffices because executeBindings tests the mask 0x3, which covers
                // both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; only executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.store is accepted and other ids return false; the cast throws ClassCastException
        // for a value of the wrong type, while null passes.
        if (jp.tallevel.core.BR.store == variableId) {
            setStore((jp.tallevel.store.domain.model.FavoriteStoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStore(@Nullable jp.tallevel.store.domain.model.FavoriteStoreViewModel store) {
        this.mStore = store;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners about the bindable store before the rebind is requested.
        notifyPropertyChanged(jp.tallevel.core.BR.store);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step lets a setStore that arrives after this
            // point schedule a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.store.domain.model.FavoriteStoreViewModel store = mStore;
        // Example: flags of 0x1 after setStore or 0x2 after construction both give a nonzero
        // result with 0x3, so the views update; flags of 0 skip everything.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null store and a store whose getFavoriteStore() returns null lead to the same
            // result: the three texts are set to null and the brand line is empty.
            jp.tallevel.datamodel.FavoriteStore favoriteStore = store != null ? store.getFavoriteStore() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, favoriteStore != null ? favoriteStore.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, favoriteStore != null ? favoriteStore.getAddress() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, favoriteStore != null ? favoriteStore.getStatusText() : null);
            java.util.List<jp.tallevel.datamodel.Brand> brands = favoriteStore != null ? favoriteStore.getBrands() : null;
            java.lang.StringBuilder brandNames = new java.lang.StringBuilder();
            if (brands != null) {
                for (jp.tallevel.datamodel.Brand brand : brands) {
                    // The separator is added only once the builder already holds text. Example:
                    // brands A, B and C give "A / B / C", and a single brand A gives just "A".
                    if (brandNames.length() > 0) brandNames.append(" / ");
                    brandNames.append(brand.getName());
                }
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandName, brandNames);
            // An empty result, from a null or empty list or from empty names only, sets GONE, so
            // the line takes no space in the cell.
            this.brandName.setVisibility(brandNames.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
            // Checked only when a store is set and reports itself selected; a null store leaves
            // the box unchecked.
            this.check.setChecked(store != null && store.isSelected());
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
