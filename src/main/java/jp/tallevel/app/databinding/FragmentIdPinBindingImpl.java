/*
 * Builds the concrete binding that writes a CodePinViewModel's code and pin into two text views of
 * fragment_id_pin. The toolbar, both titles and the send button carry no expressions, so they are
 * found by id. The two bound text views get slots 1 and 2 through their binding expressions.
 * setCodePin or setVariable(BR.codePin) sets bit 0x1, and invalidateAll sets bit 0x2, each
 * followed by a rebind request. executeBindings swaps the flags out under the instance lock and,
 * if either bit was set, copies code and pin into idText and pinText.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.app.R;

/**
 * Binds the variables of fragment_id_pin.xml into its views.
 */
public class FragmentIdPinBindingImpl extends FragmentIdPinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without binding expressions are listed. They take slots 3 to 6, after idText
        // (1) and pinText (2), which get their slots from their expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.idTitle, 4);
        sViewsWithIds.put(R.id.pinTitle, 5);
        sViewsWithIds.put(R.id.sendbtn, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentIdPinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, the two bound text views at 1 and 2, and the four id-only views
        // at 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentIdPinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is idText 1, idTitle 4, pinText 2, pinTitle 5, sendbtn 6, toolbar 3. Changing
        // sViewsWithIds means changing these indexes too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.idText.setTag(null);
        // Only the root and the two expression-bound views have their tags cleared. setRootTag
        // then stores this binding on the root.
        this.pinText.setTag(null);
        setRootTag(root);
        // Sets 0x2 and schedules a pass, so both text fields are set once even before setCodePin.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag; 0x1 belongs to codePin.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.codePin. Any other id returns false, and a value of another type fails
        // the cast with ClassCastException.
        if (BR.codePin == variableId) {
            setCodePin((jp.tallevel.membership.domain.model.CodePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCodePin(@Nullable jp.tallevel.membership.domain.model.CodePinViewModel codePin) {
        // Stored before the bit is set, so the pass that clears the bit reads this value.
        this.mCodePin = codePin;
        synchronized(this) {
            // OR keeps a pending 0x2 if the first pass has not run yet.
            mDirtyFlags |= 0x1L;
        }
        // Notifies BR.codePin listeners, then schedules the view update.
        notifyPropertyChanged(BR.codePin);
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
            // The locked swap lets a setCodePin that arrives during the pass leave its bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        // One read of mCodePin, so the code and the pin come from the same object.
        jp.tallevel.membership.domain.model.CodePinViewModel codePin = mCodePin;
        // Runs when either bit is set: after setCodePin the flags are 0x1, and on first bind they
        // are 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String code = null;
            java.lang.String pin = null;
            // A null view model leaves code and pin null, so both text views are given null text.
            if (codePin != null) {
                code = codePin.getCode();
                pin = codePin.getPin();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idText, code);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pinText, pin);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): codePin
        flag 1 (0x2L): null
    flag mapping end*/
}
