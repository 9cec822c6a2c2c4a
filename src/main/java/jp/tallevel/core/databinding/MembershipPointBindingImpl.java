/*
 * Fills the membership_point views from an Account's Point. The unit label, three message lines
 * and a history label get text, and every child view gets its visibility from whether its piece of
 * data is present. setAccount stores the account, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings later takes and clears the bits under the object
 * lock and rewrites all views when either bit is set. The point number and the progress bar get
 * only visibility here, with no text or progress value.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MembershipPointBindingImpl extends MembershipPointBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only point_number and progress are located by id; the other five children fill slots 2
        // and 4 to 7 by their binding tags.
        sViewsWithIds.put(jp.tallevel.core.R.id.point_number, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.progress, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MembershipPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven child views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MembershipPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so for example expirationMessage comes
        // from slot 5 and pointNumber from slot 1. Swapping a slot here would hand the wrong view
        // to a field or fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the five views located by tag, while pointNumber and progress, found
        // by id, are left as they are.
        this.pointUnit.setTag(null);
        this.nextRankMessage.setTag(null);
        this.expirationMessage.setTag(null);
        this.extraMessage.setTag(null);
        this.pointHistory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind with no variable changed. It replaces the flags
                // rather than being ORed in, but a dropped 0x1 still leads to the same rewrite
                // because both bits are in the 0x3 mask.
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
        // Only the account variable is accepted; any other id changes nothing and returns false.
        if (jp.tallevel.core.BR.account == variableId) {
            setAccount((jp.tallevel.datamodel.Account) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable jp.tallevel.datamodel.Account account) {
        this.mAccount = account;
        synchronized(this) {
            // The bit is ORed in so that a pending 0x2 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the binding hear of the change before the rebind is scheduled, while the
        // views still show the old data until executeBindings runs.
        notifyPropertyChanged(jp.tallevel.core.BR.account);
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
            // Copying and zeroing in one locked step means a setAccount arriving during the view
            // writes sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass works from a single account even if setAccount
        // runs meanwhile.
        jp.tallevel.datamodel.Account account = mAccount;
        // Either bit starts the pass: 0x1 after setAccount, and 0x2 after invalidateAll or
        // construction. With no bits set, as in a second executeBindings straight after the first,
        // nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.Account.Point point = account != null ? account.getPoint() : null;
            // Each step of the chain is null-guarded in order, so a null account, point or balance
            // yields null text. For example, an account whose point has no balance clears
            // pointUnit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointUnit, point != null && point.getBalance() != null ? point.getBalance().getUnit() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextRankMessage, point != null ? point.getNextRankMessage() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expirationMessage, point != null ? point.getExpirationMessage() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraMessage, point != null ? point.getExtraMessage() : null);
            // The history label uses the same null guard as the visibility on the next line, so
            // the label is never shown without its history.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointHistory, point != null && point.getHistory() != null ? point.getHistory().getLabel() : null);
            this.pointHistory.setVisibility(point != null && point.getHistory() != null ? android.view.View.VISIBLE : android.view.View.GONE);
            // the parts that clearing the view hides come back with an account that has them
            int balance = point != null && point.getBalance() != null ? android.view.View.VISIBLE : android.view.View.GONE;
            this.pointNumber.setVisibility(balance);
            this.pointUnit.setVisibility(balance);
            // The bar's visibility follows the gauge, while its progress value is not touched in
            // this pass.
            this.progress.setVisibility(point != null && point.getGauge() != null ? android.view.View.VISIBLE : android.view.View.GONE);
            // Each message is shown exactly when its getter returns non-null. So a Point with only
            // an expiration message shows that one line and hides the other two.
            this.nextRankMessage.setVisibility(point != null && point.getNextRankMessage() != null ? android.view.View.VISIBLE : android.view.View.GONE);
            this.expirationMessage.setVisibility(point != null && point.getExpirationMessage() != null ? android.view.View.VISIBLE : android.view.View.GONE);
            this.extraMessage.setVisibility(point != null && point.getExtraMessage() != null ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
