/*
 * Fills the coupon member barcode cell: it resolves the cell's views once, then writes the member
 * code text whenever the confirmation changes or everything is invalidated. mDirtyFlags links the
 * calls. setConfirmation sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes a
 * snapshot of the flags, clears them and updates the text only when either bit is set. Every read
 * and write of mDirtyFlags happens under the instance lock, so a flag set during a rebind survives
 * for the next pass.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CouponMultipleUseMemberBarcodeCellBindingImpl extends CouponMultipleUseMemberBarcodeCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array mapBindings returns: slots 1 and 2 are the two
        // public views. Slot 0, the root LinearLayout, and slot 3, the member code text, have no
        // entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.tallevel.core.R.id.count_down_textview, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.member_barcode_image, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView memberCode;

    public CouponMultipleUseMemberBarcodeCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for four slots, indexes 0 to 3, which must match the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CouponMultipleUseMemberBarcodeCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The member code view gets its tag cleared, like the root, because this binding sets its
        // text.
        this.memberCode = (android.widget.TextView) bindings[3];
        this.memberCode.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the rebind it requests sees a fully
        // built binding.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the confirmation id; any other id leaves the binding unchanged and
        // returns false.
        if (jp.tallevel.core.BR.confirmation == variableId) {
            setConfirmation((jp.tallevel.datamodel.CouponMultipleConfirmation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfirmation(@Nullable jp.tallevel.datamodel.CouponMultipleConfirmation confirmation) {
        this.mConfirmation = confirmation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners first, then requests a rebind; the text itself changes only when
        // executeBindings runs.
        notifyPropertyChanged(jp.tallevel.core.BR.confirmation);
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
        jp.tallevel.datamodel.CouponMultipleConfirmation confirmation = mConfirmation;
        // Example: after setConfirmation alone the flags are 0x1, and 0x1 & 0x3 is 0x1, so the
        // text is set. After invalidateAll they are 0x2, and 0x2 & 0x3 is 0x2, also set. A null
        // confirmation passes null to getMemberCodeWithTitle.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberCode, jp.tallevel.datamodel.extensions.CouponExtKt.getMemberCodeWithTitle(confirmation != null ? confirmation.getMemberBarcodeData() : null));
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
