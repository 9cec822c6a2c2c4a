/*
 * Resolves the nineteen views of the developer barcode setting layout and passes them to the
 * parent constructor. There are no variables or observable fields, so each rebind only clears the
 * dirty flags. setVariable returns false for any id, which tells callers the variable is not part
 * of this layout. onFieldChange returns false because the local field count passed up is 0 and
 * nothing is observed.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

/**
 * Binds the variables of develop_barcode_setting.xml into its views.
 */
public class DevelopBarcodeSettingBindingImpl extends DevelopBarcodeSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 18 follow the layout's view order; slot 0 is the root ScrollView and has no
        // id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.app_barcode_generation_setting_switch, 2);
        sViewsWithIds.put(R.id.setting_layout, 3);
        sViewsWithIds.put(R.id.app_barcode_generation_setting_switch_trim, 4);
        sViewsWithIds.put(R.id.app_barcode_generation_setting_switch_cache, 5);
        sViewsWithIds.put(R.id.outlined_exposed_dropdown, 6);
        sViewsWithIds.put(R.id.barcode_margin_top, 7);
        sViewsWithIds.put(R.id.barcode_margin_right, 8);
        sViewsWithIds.put(R.id.barcode_margin_bottom, 9);
        sViewsWithIds.put(R.id.barcode_margin_left, 10);
        sViewsWithIds.put(R.id.qr_margin, 11);
        sViewsWithIds.put(R.id.coupon_barcode_margin_top, 12);
        sViewsWithIds.put(R.id.coupon_barcode_margin_right, 13);
        sViewsWithIds.put(R.id.coupon_barcode_margin_bottom, 14);
        sViewsWithIds.put(R.id.coupon_barcode_margin_left, 15);
        sViewsWithIds.put(R.id.coupon_qr_margin, 16);
        sViewsWithIds.put(R.id.qr_error_collection_level_dropdown, 17);
        sViewsWithIds.put(R.id.save, 18);
    }

    public DevelopBarcodeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root plus the eighteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DevelopBarcodeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot the id map assigned, while the arguments follow the parent's
        // alphabetical order. For example, barcodeMarginBottom takes slot 9 and barcodeMarginTop
        // slot 7, so reordering either list breaks the pairing.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[16]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[17]
            , (android.widget.EditText) bindings[11]
            , (android.widget.Button) bindings[18]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the root's tag, then setRootTag records this binding on the root view so a later
        // bind on that view can find it.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use; any nonzero value makes hasPendingBindings return
                // true.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id matches in this layout, so the call stores nothing and reports failure.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; no view depends on the flags, so nothing else
            // happens.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
