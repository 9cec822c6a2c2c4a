/*
 * Binds a StartupSelectView model into the fragment_startup_select layout. Calling setModel, or
 * setVariable with BR.model, stores the model, raises dirty flag 0x1, notifies listeners and
 * requests a rebind. executeBindings then copies the model's two texts and two button labels into
 * the four views. Because no view has an id map, mapBindings finds all five views by their layout
 * tags, and the constructor clears those tags. Flag 0x2 stands for a full invalidation, and either
 * flag causes all four texts to be rewritten.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.app.R;

/**
 * Binds the variables of fragment_startup_select.xml into its views.
 */
public class FragmentStartupSelectBindingImpl extends FragmentStartupSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map: every view is found by its layout tag. Slots 1 to 4 hold the bound
        // views and slot 0 holds the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentStartupSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are the root plus text1, startUsingButton, text2 and restoreButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentStartupSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each bound view's layout tag is cleared after mapping, as the root's was.
        this.text1.setTag(null);
        this.startUsingButton.setTag(null);
        this.text2.setTag(null);
        this.restoreButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets 0x2, not the model bit. executeBindings tests the mask
                // 0x3, so either bit rewrites the texts.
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
        // Only BR.model is accepted. Any other id returns false. A value that is not a
        // StartupSelectView fails the cast below with ClassCastException.
        if (BR.model == variableId) {
            setModel((jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView model) {
        // The model is stored before the flag is raised, so the scheduled executeBindings reads
        // the new model. A null model is accepted.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified first, then a rebind is queued for the views.
        notifyPropertyChanged(BR.model);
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
            mDirtyFlags = 0;
        }
        jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView model = mModel;
        // The mask 0x3 covers flag 0 (model) and flag 1 (full invalidation). For example, after
        // invalidateAll alone, 0x2 & 0x3 = 0x2, which is nonzero, so all four texts are written.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String text1 = null;
            java.lang.String startLabel = null;
            java.lang.String text2 = null;
            java.lang.String restoreLabel = null;
            // With a null model, all four strings stay null and are passed to setText as null.
            if (model != null) {
                text1 = model.getText1();
                startLabel = model.getStartUsingButtonLabel();
                text2 = model.getText2();
                restoreLabel = model.getRestoreButtonLabel();
            }
            // The order of these four writes does not matter, since each one targets its own view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, text1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startUsingButton, startLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, text2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.restoreButton, restoreLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
