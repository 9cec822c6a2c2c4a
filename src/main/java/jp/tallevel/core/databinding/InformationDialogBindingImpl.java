/*
 * Carries a single Information through two dirty bits, 0x1 for the variable and 0x2 for
 * invalidate-all, set under the object's lock by setInformation and invalidateAll. executeBindings
 * snapshots and clears them, then writes title, description and detail button label, and shows the
 * detail button only when the information has a URL. The image and close button are passed to the
 * parent binding but receive no bound values here.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

/**
 * Binds the variables of information_dialog.xml into its views.
 */
public class InformationDialogBindingImpl extends InformationDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reached by id rather than by binding marker: the image at slot 4 and the close
        // button at slot 5.
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.close_btn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public InformationDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5: root, title, description, detail button, image and close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InformationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the three views with bound values carry marker tags to clear; the image and close
        // button were found by id.
        this.title.setTag(null);
        this.description.setTag(null);
        this.detailBtn.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, because it schedules the pass that writes into
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the invalidate-all bit, which alone satisfies the 0x3
                // test in executeBindings.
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
        // Any other id returns false, reporting the variable as not part of this layout.
        if (BR.information == variableId) {
            setInformation((jp.tallevel.datamodel.Information) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInformation(@Nullable jp.tallevel.datamodel.Information information) {
        this.mInformation = information;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit if one is already set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.information);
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
            // Reading and zeroing in one locked step keeps a concurrent setInformation from being
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.Information information = mInformation;
        // Either bit triggers a full rewrite, since all bound values derive from the one variable.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String title = null;
            java.lang.String description = null;
            java.lang.String linkLabel = null;
            // With null information all three texts are set to null and the detail button is
            // hidden.
            if (information != null) {
                title = information.getTitle();
                description = information.getDescription();
                linkLabel = information.getLinkLabel();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailBtn, linkLabel);
            // GONE, not INVISIBLE, so a hidden button takes no space. Example: an Information
            // whose getUrl() returns null still gets its label set, but the button is GONE.
            this.detailBtn.setVisibility(information != null && information.getUrl() != null ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): information
        flag 1 (0x2L): null
    flag mapping end*/
}
