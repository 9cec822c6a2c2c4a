/*
 * Fills the members card view from an Account.MembersCard: the id label, the formatted member
 * number, the name label and the formatted member name, and it hides the name pair when the member
 * has no name. setMembersCard and invalidateAll set a dirty bit and request a rebind. Later,
 * executeBindings copies the bits under the lock and clears them. If bit 0x1 (card changed) or bit
 * 0x2 (full invalidation) is set, it reads the card through null-checked steps and writes the four
 * text views together. The views with expressions sit in slots 0 to 4, and the three views found
 * only by id take slots 5 to 7.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public class AminaMembersCardViewBindingImpl extends AminaMembersCardViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Starts all-ones, so a pass is pending from construction; invalidateAll then narrows the
     * value to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the views found by id are listed here, so the numbering starts at 5; slots 0 to 4
        // belong to the root and the four text views that carry expressions.
        sViewsWithIds.put(R.id.cardImage, 5);
        sViewsWithIds.put(R.id.barcodeImage, 6);
        sViewsWithIds.put(R.id.barrier, 7);
    }

    public AminaMembersCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AminaMembersCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (jp.tallevel.core.toolkit.view.CustomFontTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tags of the five views in slots 0 to 4, so none of them keeps the tag it had
        // in the inflated layout.
        this.container.setTag(null);
        this.idLabel.setTag(null);
        this.idValue.setTag(null);
        this.nameLabel.setTag(null);
        this.nameValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 without 0x1. executeBindings tests the mask 0x3, so either bit alone
                // leads to a full refresh.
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
        // 24 is the binding id of the membersCard variable
        if (24 == variableId) {
            setMembersCard((jp.tallevel.datamodel.Account.MembersCard) variable);
        }
        else {
            // Any other id is refused, so the caller can tell that the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMembersCard(@Nullable jp.tallevel.datamodel.Account.MembersCard MembersCard) {
        // The field is written before the flag is raised, so the pass requested below reads the
        // new card.
        this.mMembersCard = MembersCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property 24 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a setter that runs during this pass sets its
        // bit again and gets another pass, instead of having its change lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.Account.MembersCard membersCard = mMembersCard;
        java.lang.String idLabelMembersCard = null;
        java.lang.String nameValueFormattedNameMembersCardMember = null;
        jp.tallevel.datamodel.Account.MembersCard.Member membersCardMember = null;
        java.lang.String nameLabelMembersCard = null;
        java.lang.String idValueFormattedNumberMembersCardMember = null;
        boolean membersCardMemberNameNotNull = false;
        java.lang.String membersCardMemberName = null;
        int nameValueVISIBLENameValueINVISIBLE = 0;

        // Either a changed card (0x1) or invalidateAll (0x2) leads here; with neither bit set the
        // views keep their current content.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null card, member and both labels stay null, so idLabel and nameLabel get
                // null text.
                if (membersCard != null) {
                    // read membersCard.member
                    membersCardMember = membersCard.getMember();
                    // read membersCard.idLabel
                    idLabelMembersCard = membersCard.getIdLabel();
                    // read membersCard.nameLabel
                    nameLabelMembersCard = membersCard.getNameLabel();
                }


                // read jp.tallevel.membership.ui.extensions.MembershipKt.getFormattedName(membersCard.member)
                nameValueFormattedNameMembersCardMember = jp.tallevel.membership.ui.extensions.MembershipKt.getFormattedName(membersCardMember);
                // read jp.tallevel.membership.ui.extensions.MembershipKt.getFormattedNumber(membersCard.member)
                idValueFormattedNumberMembersCardMember = jp.tallevel.membership.ui.extensions.MembershipKt.getFormattedNumber(membersCardMember);


                // A null member leaves the name null, which makes the name pair invisible further
                // down.
                if (membersCardMember != null) {
                    // read membersCard.member.name
                    membersCardMemberName = membersCardMember.getName();
                }


                // read membersCard.member.name != null
                membersCardMemberNameNotNull = (membersCardMemberName) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(membersCardMemberNameNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read membersCard.member.name != null ? View.VISIBLE : View.INVISIBLE
                nameValueVISIBLENameValueINVISIBLE = ((membersCardMemberNameNotNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idLabel, idLabelMembersCard);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idValue, idValueFormattedNumberMembersCardMember);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameLabel, nameLabelMembersCard);
            // Both name views use INVISIBLE rather than GONE, so they keep their space in the
            // layout. For example, a member whose getName() returns null has nameLabel and
            // nameValue hidden in place, while a member with a name shows both.
            this.nameLabel.setVisibility(nameValueVISIBLENameValueINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameValue, nameValueFormattedNameMembersCardMember);
            this.nameValue.setVisibility(nameValueVISIBLENameValueINVISIBLE);
        }
    }
}
