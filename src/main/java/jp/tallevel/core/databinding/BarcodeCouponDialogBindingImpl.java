/*
 * Writes a Coupon's title, barcode code and member code into three TextViews of the dialog.
 * setCoupon stores the coupon and raises dirty bit 0x1, invalidateAll raises 0x2, and each asks
 * for a rebind. executeBindings then takes and clears the bits under the lock and, if either is
 * set, refreshes all three texts from the coupon. The two coded texts come from CouponExtKt
 * functions that receive the coupon even when it is null.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BarcodeCouponDialogBindingImpl extends BarcodeCouponDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-bearing views take slots 1, 3, 5 and 7; slots 0, 2, 4 and 6 hold the root and the
        // three text views, found by their tags.
        sViewsWithIds.put(jp.tallevel.core.R.id.dialog_layout, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.barcodeImage, 3);
        sViewsWithIds.put(jp.tallevel.core.R.id.member_barcode_image, 5);
        sViewsWithIds.put(jp.tallevel.core.R.id.close_btn, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView barcodeCode;
    @NonNull
    private final android.widget.TextView memberCode;

    public BarcodeCouponDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, covering the indices 0 to 7 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BarcodeCouponDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not slot order: barcodeImage, closeBtn,
        // dialogLayout, memberBarcodeImage.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.barcodeCode = (android.widget.TextView) bindings[4];
        this.barcodeCode.setTag(null);
        this.memberCode = (android.widget.TextView) bindings[6];
        this.memberCode.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the coupon id is accepted; a value that is not a Coupon fails the cast with
        // ClassCastException.
        if (jp.tallevel.core.BR.coupon == variableId) {
            setCoupon((jp.tallevel.datamodel.Coupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon) {
        this.mCoupon = coupon;
        synchronized(this) {
            // OR keeps a pending full-refresh bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.coupon);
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
        jp.tallevel.datamodel.Coupon coupon = mCoupon;
        // Example: setCoupon(null) leaves 0x1; 0x1 & 0x3 is nonzero, so all three texts are
        // rewritten and the title becomes null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, coupon != null ? coupon.getTitle() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Null handling for these two texts rests inside the CouponExtKt functions, since the
            // coupon is passed unchecked.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barcodeCode, jp.tallevel.datamodel.extensions.CouponExtKt.getCouponBarcodeCodeWithTitle(coupon));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberCode, jp.tallevel.datamodel.extensions.CouponExtKt.getMemberCodeWithTitle(coupon));
        }
    }
    /**
     * Every bit stays set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
