/*
 * Concrete binding for membership_card_qr that writes a MembersCard's name label, member name, id
 * label and member code into four text views. A new card ORs 0x1 into mDirtyFlags, and a full
 * invalidation sets 0x2; both request a rebind. executeBindings snapshots and clears the flags
 * under the lock, then rewrites every text if either bit was set. The card and barcode images are
 * only looked up by id and are never written by a binding pass.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MembershipCardQrBindingImpl extends MembershipCardQrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding marker go to slots 1 (card image) and 6
        // (barcode image) of a seven-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.tallevel.core.R.id.cardImage, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.barcodeImage, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MembershipCardQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root once and fills the array that the private constructor unpacks
        // by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MembershipCardQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With local field count 0, nothing is observed, so onFieldChange never reacts. Slots 2 to
        // 5 hold the name label, name value, id label and id value.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the lookup tags from the root and the four bound texts once they are mapped;
        // setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        this.nameLabel.setTag(null);
        this.nameValue.setTag(null);
        this.idLabel.setTag(null);
        this.idValue.setTag(null);
        setRootTag(root);
        // Queues an initial full pass, so the texts are written once even if no card is ever set;
        // with a null card each becomes null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, since 0x2 alone makes every text rebind, just as a
                // pending 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means some bit is set; the next executeBindings resets the flags to zero
            // first thing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the membersCard id, whose value must be a MembersCard or the cast throws;
        // every other id returns false untouched.
        if (jp.tallevel.core.BR.membersCard == variableId) {
            setMembersCard((jp.tallevel.datamodel.Account.MembersCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMembersCard(@Nullable jp.tallevel.datamodel.Account.MembersCard membersCard) {
        this.mMembersCard = membersCard;
        synchronized(this) {
            // Bit 0x1 marks the card as changed; listeners on the membersCard property are
            // notified before the rebind request.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.membersCard);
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
            // The snapshot and reset happen together under the lock, so a change arriving mid-pass
            // sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.Account.MembersCard membersCard = mMembersCard;
        // Either bit passes mask 0x3: 0x1 & 0x3 = 1 after a card change and 0x2 & 0x3 = 2 after
        // invalidateAll, so all four texts refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameLabel, membersCard != null ? membersCard.getNameLabel() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A non-null card must expose a non-null member, because getMember() is called through
            // without a null check; the id value relies on the same rule.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameValue, membersCard != null ? membersCard.getMember().getName() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idLabel, membersCard != null ? membersCard.getIdLabel() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idValue, membersCard != null ? membersCard.getMember().getCode() : null);
        }
    }
    /**
     * Initialised with all bits set, then overwritten with 0x2 by the constructor's invalidateAll
     * before any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
