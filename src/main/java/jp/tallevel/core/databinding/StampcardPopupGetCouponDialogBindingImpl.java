/*
 * Renders a stamp card coupon popup: the title, the description with the link listener, and the
 * detail button's text from the popup's link button. Five slots are filled: the FrameLayout root,
 * the two text views and the detail button by binding tags, and the cancel button at slot 4 by id.
 * The setters and invalidateAll set bits 0x1, 0x2 and 0x4 in a lock-guarded mask and request a
 * rebind. executeBindings consumes the mask and reruns only the blocks whose inputs changed.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StampcardPopupGetCouponDialogBindingImpl extends StampcardPopupGetCouponDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The cancel button has no binding expression, so it is located by id only.
        sViewsWithIds.put(jp.tallevel.core.R.id.cancel_btn, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView descriptionView;

    public StampcardPopupGetCouponDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StampcardPopupGetCouponDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // cancelBtn takes slot 4 and detailBtn slot 3; the order must match the base constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[2];
        this.descriptionView.setTag(null);
        // detailBtn carries a text binding, so its tag is cleared like those of the other bound
        // views.
        this.detailBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit is set alone; it falls inside both the 0x6 and 0x7 masks.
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
        // Unknown ids return false and change nothing.
        if (jp.tallevel.core.BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else if (jp.tallevel.core.BR.popup == variableId) {
            setPopup((jp.tallevel.datamodel.stampcard.StampCardPopup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // The listener bit is read only by the description block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.listener);
        super.requestRebind();
    }

    @Override
    public void setPopup(@Nullable jp.tallevel.datamodel.stampcard.StampCardPopup popup) {
        this.mPopup = popup;
        synchronized(this) {
            // The popup bit is read by all three blocks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.popup);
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
            // Taking and clearing the mask under the lock lets a setter called during this pass
            // schedule another pass.
            mDirtyFlags = 0;
        }
        jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
        jp.tallevel.datamodel.stampcard.StampCardPopup popup = mPopup;
        // Example: after setPopup the mask is 0x2. Both 0x2 & 0x6 and 0x2 & 0x7 are nonzero, so
        // the title, the description and the detail text are all refreshed.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, popup != null ? popup.getTitle() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A listener change alone, mask 0x1, reaches only this block, since 0x1 & 0x6 is 0.
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.descriptionView, popup != null ? popup.getDescription() : null, listener, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            jp.tallevel.datamodel.stampcard.StampCardPopup.LinkButton linkButton = popup != null ? popup.getLinkButton() : null;
            // Only the text is set here: with no link button it becomes null, and the button's
            // visibility is left alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailBtn, linkButton != null ? linkButton.getText() : null);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets the mask to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
