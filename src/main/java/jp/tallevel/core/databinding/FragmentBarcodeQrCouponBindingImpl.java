/*
 * Binds a Coupon and a button label into the barcode coupon layout's text views. Each setter
 * stores its value, sets one dirty bit under the lock and requests a rebind. Later,
 * executeBindings swaps the bits out and updates only the views whose mask matches. Bit 0x1 is the
 * coupon, 0x2 the label and 0x4 a full rebind set by invalidateAll. The constructor calls
 * invalidateAll last, so the first pass fills every view.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentBarcodeQrCouponBindingImpl extends FragmentBarcodeQrCouponBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots for views that carry no expression. Slots 1, 4, 6, 7 and 10 belong to the five
        // text views that do, which mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.tallevel.core.R.id.count_down_textview, 2);
        sViewsWithIds.put(jp.tallevel.core.R.id.barcodeImage, 3);
        sViewsWithIds.put(jp.tallevel.core.R.id.member_barcode_image, 5);
        sViewsWithIds.put(jp.tallevel.core.R.id.button_container_cancelable, 8);
        sViewsWithIds.put(jp.tallevel.core.R.id.cancel_button, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView barcodeCode;
    @NonNull
    private final android.widget.TextView memberCode;

    public FragmentBarcodeQrCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root in 0, then the five ids above and the five tagged views across 1 to
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentBarcodeQrCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; the first argument is slot 3 and the last slot
        // 10. The 0 means no observable fields are watched, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These three TextViews have no field on the parent; only this class holds and writes
        // them.
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.barcodeCode = (android.widget.TextView) bindings[4];
        this.barcodeCode.setTag(null);
        this.memberCode = (android.widget.TextView) bindings[6];
        this.memberCode.setTag(null);
        // The two use buttons were assigned by the parent constructor, and their tags are cleared
        // here like the views above.
        this.useButton.setTag(null);
        this.useButtonCancelable.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // A matching id with a value of the wrong type fails the cast with ClassCastException. An
        // unknown id returns false and nothing is stored.
        if (jp.tallevel.core.BR.coupon == variableId) {
            setCoupon((jp.tallevel.datamodel.Coupon) variable);
        }
        else if (jp.tallevel.core.BR.button_label == variableId) {
            setButtonLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 also reads the
        // new coupon.
        this.mCoupon = coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told first; the rebind is only requested here and runs later.
        notifyPropertyChanged(jp.tallevel.core.BR.coupon);
        super.requestRebind();
    }

    @Override
    public void setButtonLabel(@Nullable String buttonLabel) {
        this.mButtonLabel = buttonLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.button_label);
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
            // Flags are taken and zeroed under the lock. A setter called during this pass sets its
            // bit again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.Coupon coupon = mCoupon;
        String buttonLabel = mButtonLabel;
        // 0x5 is coupon or full rebind. After setButtonLabel alone the flags are 0x2: 0x2 & 0x5 is
        // 0, so the three coupon views are skipped, while 0x2 & 0x6 is 2 and both buttons update.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null coupon puts null text on the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, coupon != null ? coupon.getTitle() : null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barcodeCode, jp.tallevel.datamodel.extensions.CouponExtKt.getCouponBarcodeCodeWithTitle(coupon));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberCode, jp.tallevel.datamodel.extensions.CouponExtKt.getMemberCodeWithTitle(coupon));
        }
        // 0x6 is label or full rebind; after invalidateAll, 0x4 matches both masks and every view
        // is set.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useButton, buttonLabel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useButtonCancelable, buttonLabel);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
