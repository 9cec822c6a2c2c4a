/*
 * Keeps a profile form's views in step with one ProfileViewModel: three gender radio buttons, a
 * birth date text and an address text. setProfile stores the model, sets dirty bit 0x1 and calls
 * requestRebind, which has the data binding library run executeBindings later. invalidateAll sets
 * bit 0x2 instead. mDirtyFlags is shared state, read and written under the instance lock, and
 * either bit makes executeBindings refresh every bound view from the stored model.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProfileBindingImpl extends ProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id are keyed to their slot in the bindings array. Slots 0, 2 to 5 and 7
        // are left out; they hold the tagged views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.tallevel.core.R.id.gender, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.birthDateClearButton, 6);
        sViewsWithIds.put(jp.tallevel.core.R.id.registerButton, 8);
        sViewsWithIds.put(jp.tallevel.core.R.id.cancel_button, 9);
        sViewsWithIds.put(jp.tallevel.core.R.id.progress, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills 11 slots, indexes 0 to 10, which the
        // private constructor then casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.RadioButton) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag and the bound views' tags removes the markers that were used to
        // map them.
        this.mboundView0.setTag(null);
        this.unselected.setTag(null);
        this.male.setTag(null);
        this.female.setTag(null);
        this.birthDate.setTag(null);
        this.address.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. 0x2 alone is enough, because executeBindings tests
                // the 0x3 mask and refreshes every view for either bit.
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
        // Only the profile id is handled; any other id leaves the binding untouched and returns
        // false.
        if (jp.tallevel.core.BR.profile == variableId) {
            setProfile((jp.tallevel.membership.domain.model.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable jp.tallevel.membership.domain.model.ProfileViewModel profile) {
        // The model is stored before the dirty bit is set, so the pass that sees 0x1 reads the new
        // value.
        this.mProfile = profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.profile);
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
            // Taking and clearing the flags under the lock means a setProfile that lands during
            // this pass raises a fresh bit and another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.membership.domain.model.ProfileViewModel profile = mProfile;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null profile or gender leaves all three buttons unchecked. For example, MALE
            // checks male and unchecks unselected and female.
            jp.tallevel.datamodel.Gender gender = profile != null ? profile.getGender() : null;
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.unselected, gender == jp.tallevel.datamodel.Gender.UNSELECTED);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.male, gender == jp.tallevel.datamodel.Gender.MALE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.female, gender == jp.tallevel.datamodel.Gender.FEMALE);
            // getDateStr formats the date only when there is one; otherwise the text is set to
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDate, profile != null && profile.getBirthDate() != null ? jp.tallevel.datamodel.extensions.DateKt.getDateStr(profile.getBirthDate()) : null);
            jp.tallevel.datamodel.Prefecture prefecture = profile != null ? profile.getAddress().getPrefecture() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, prefecture != null ? prefecture.getLabel() : null);
        }
    }
    /**
     * Every bit is set at first, until the constructor's invalidateAll replaces the flags with
     * 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
