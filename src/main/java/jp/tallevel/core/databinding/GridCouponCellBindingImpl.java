/*
 * Implements the coupon grid cell binding: the constructor maps the hierarchy into eight slots,
 * passes five views to the parent, keeps the root, title and period views, and marks everything
 * dirty. setCoupon sets bit 0x1, setCouponSetting bit 0x2 and invalidateAll bit 0x4, each followed
 * by a rebind request. executeBindings then writes the title and usable period when the coupon or
 * full-refresh bit is set, and the multiple-use button's visibility when any bit is set, since
 * that depends on both variables.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GridCouponCellBindingImpl extends GridCouponCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 1, 4, 5 and 7; slots 0, 2, 3 and 6 (root, title, period,
        // multiple-use button) have binding expressions and are found by their tags, so the array
        // size passed below must be 8.
        sViewsWithIds.put(jp.tallevel.core.R.id.image_view, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.dashed_line, 4);
        sViewsWithIds.put(jp.tallevel.core.R.id.fav_button, 5);
        sViewsWithIds.put(jp.tallevel.core.R.id.ribbon_done, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView periodView;

    public GridCouponCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GridCouponCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is the multiple-use button found by tag, which is why its tag is cleared below
        // along with the root, title and period tags.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.periodView = (android.widget.TextView) bindings[3];
        this.periodView.setTag(null);
        this.multipleUseButton.setTag(null);
        // Attaches this binding to the root once the view tags are cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial flags with 0x4, which passes all three masks in
                // executeBindings, so the first pass writes every bound view.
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
        // Accepts only BR.coupon and BR.couponSetting; other ids return false, and a value of the
        // wrong type fails with ClassCastException at the cast.
        if (jp.tallevel.core.BR.coupon == variableId) {
            setCoupon((jp.tallevel.datamodel.Coupon) variable);
        }
        else if (jp.tallevel.core.BR.couponSetting == variableId) {
            setCouponSetting((jp.tallevel.datamodel.CouponSetting) variable);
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
            // Set under the lock executeBindings uses to read and clear the flags, so the change
            // is not lost during a pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.coupon);
        super.requestRebind();
    }

    @Override
    public void setCouponSetting(@Nullable jp.tallevel.datamodel.CouponSetting couponSetting) {
        this.mCouponSetting = couponSetting;
        synchronized(this) {
            // Only this bit changes on a new setting, and 0x2 passes only the 0x7 mask, so the
            // title and period are left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.couponSetting);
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
            // Flags are cleared before any view is written, so a setter called during the writes
            // schedules a new pass.
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.Coupon coupon = mCoupon;
        jp.tallevel.datamodel.CouponSetting couponSetting = mCouponSetting;
        // Mask 0x5 is the coupon bit plus the full-refresh bit; a null coupon clears the title.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, coupon != null ? coupon.getTitle() : null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The period text is computed by a coupon extension function, which receives the
            // coupon even when it is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.periodView, jp.tallevel.datamodel.extensions.CouponExtKt.getUsablePeriod(coupon));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x7 includes the setting bit, so the visibility is recomputed when either
            // variable or a full refresh changes; e.g. flags 0x2 after only setCouponSetting reach
            // this line alone.
            this.multipleUseButton.setVisibility(jp.tallevel.datamodel.extensions.CouponExtKt.multipleUseButtonVisibility(coupon, couponSetting));
        }
    }
    /**
     * Bit 0x1 tracks the coupon, 0x2 the setting and 0x4 a full refresh, as the masks above use
     * them; the all-ones start is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
