/*
 * Moves the three bindable values into the maintenance-model views and uses a bit mask to track
 * which values changed. Each setter stores its value, sets its own bit and requests a rebind.
 * executeBindings later takes and clears the mask under a lock and runs only the view updates
 * whose input bits are set. The id label and id value follow the members card and are hidden when
 * it is null, while the message text follows the message string and the listener. The constructor
 * maps the view tree into a seven-slot array, passes the views to the superclass and forces a full
 * first bind through invalidateAll.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

/**
 * Binds the variables of fragment_maintenance_model.xml into its views.
 */
public class FragmentMaintenanceModelBindingImpl extends FragmentMaintenanceModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag, with their slots in the mapped array. Slots 4
     * to 6 hold the barcode area, the barcode image and the QR image, and none of them receives a
     * bound value.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barcode_area, 4);
        sViewsWithIds.put(R.id.barcode_image, 5);
        sViewsWithIds.put(R.id.qr_barcode_image, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMaintenanceModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the three bound text views at 1 to 3, and the three id-only
        // views at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMaintenanceModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags on the root and the bound text views once mapping has found them.
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.idLabel.setTag(null);
        this.idValue.setTag(null);
        setRootTag(root);
        // Marks every input dirty, so the first bind fills all bound views even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit. It matches both masks in executeBindings (0x8 & 0xa
                // and 0x8 & 0xd are both nonzero), so a full invalidate rewrites the id views and
                // the message.
                mDirtyFlags = 0x8L;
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
        // Returns false only for an id this binding does not know. A value of the wrong type for a
        // known id fails its cast and throws.
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else if (BR.membersCard == variableId) {
            setMembersCard((jp.tallevel.datamodel.Account.MembersCard) variable);
        }
        else if (BR.messageValue == variableId) {
            setMessageValue((java.lang.String) variable);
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
            // Bit 0x1 only matches the message mask 0xd, so a new listener reruns the message
            // setup and leaves the id views alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setMembersCard(@Nullable jp.tallevel.datamodel.Account.MembersCard membersCard) {
        this.mMembersCard = membersCard;
        synchronized(this) {
            // Bit 0x2 only matches the 0xa mask, so a new card refreshes the id label and value
            // but not the message.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.membersCard);
        super.requestRebind();
    }

    @Override
    public void setMessageValue(@Nullable java.lang.String messageValue) {
        this.mMessageValue = messageValue;
        synchronized(this) {
            // Bit 0x4 only matches the 0xd mask, so a new message string never touches the id
            // views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.messageValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a setter that runs during this
            // pass sets a fresh bit, which the next pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
        jp.tallevel.datamodel.Account.MembersCard membersCard = mMembersCard;
        java.lang.String messageValue = mMessageValue;
        // 0xa is the card bit plus the catch-all bit. For example, a mask of 0x2 or 0x8 enters
        // this block, while 0x1 or 0x4 does not.
        if ((dirtyFlags & 0xaL) != 0) {
            java.lang.String idLabel = null;
            java.lang.String idValue = null;
            // With a null card both texts stay null and both views are set to GONE below.
            if (membersCard != null) {
                idLabel = membersCard.getIdLabel();
                idValue = jp.tallevel.membership.ui.extensions.MembershipKt.getFormattedNumber(membersCard.getMember());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idLabel, idLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idValue, idValue);
            this.idLabel.setVisibility(membersCard == null ? android.view.View.GONE : android.view.View.VISIBLE);
            this.idValue.setVisibility(membersCard == null ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // 0xd combines the listener, message and catch-all bits, so a change to either input
        // redoes the message.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, messageValue);
            // Runs after the plain setText, so it works on the text that was just set.
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.message, messageValue, listener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): membersCard
        flag 2 (0x4L): messageValue
        flag 3 (0x8L): null
    flag mapping end*/
}
