/*
 * Binds a CodePinViewModel to a layout with a LinearLayout root. Setting the codePin variable
 * marks dirty bit 0x1 and invalidateAll marks 0x2, and each then schedules a rebind.
 * executeBindings takes and clears the flags under the lock. If either bit is set, it copies the
 * model's code and pin strings into two TextViews, writing null text when no model is set. Views
 * with ids take array slots 3 to 9, and slots 0 to 2 hold the root and the two views that receive
 * data.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class CodePinBindingImpl extends CodePinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the array mapBindings fills; that array has 10
        // slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.main, 4);
        sViewsWithIds.put(R.id.restore, 5);
        sViewsWithIds.put(R.id.idTitle, 6);
        sViewsWithIds.put(R.id.pinTitle, 7);
        sViewsWithIds.put(R.id.notice, 8);
        sViewsWithIds.put(R.id.sendbtn, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    public CodePinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CodePinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.Button) bindings[9]
            );
        this.id_2.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pin.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit; together with the codePin bit 0x1 it forms the 0x3
                // mask that executeBindings tests.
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
        // Unknown ids return false so callers can tell the variable was not applied here.
        if (BR.codePin == variableId) {
            setCodePin((jp.tallevel.membership.domain.model.CodePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCodePin(@Nullable jp.tallevel.membership.domain.model.CodePinViewModel CodePin) {
        this.mCodePin = CodePin;
        synchronized(this) {
            // ORs in bit 0x1 rather than assigning, so a pending invalidate bit 0x2 survives until
            // the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding about codePin, and requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(BR.codePin);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the same lock the setters use, so a change after
            // this point sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String codePinPin = null;
        java.lang.String codePinCode = null;
        jp.tallevel.membership.domain.model.CodePinViewModel codePin = mCodePin;

        // A setCodePin call gives flags 0x1 and the first pass after construction gives 0x2; both
        // pass this test.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model both strings stay null, so the text views are cleared rather than
                // left holding old values.
                if (codePin != null) {
                    // read codePin.code
                    codePinCode = codePin.getCode();
                    // read codePin.pin
                    codePinPin = codePin.getPin();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.id_2, codePinCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pin, codePinPin);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields (field count 0), so no field
        // callback marks it dirty.
        return false;
    }
}
