/*
 * Implements the version binding: the constructor finds all nine views by their binding tags,
 * clears those tags and marks everything dirty. setListener sets bit 0x1, setVersion bit 0x2 and
 * invalidateAll bit 0x4, each followed by a rebind request. executeBindings takes and clears the
 * flags and, when any of the three is set, rewrites every view from the current version model and
 * listener in one pass.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

/**
 * Binds the variables of fragment_version.xml into its views.
 */
public class FragmentVersionBindingImpl extends FragmentVersionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only map is needed because every view in this layout carries a binding expression
        // and is found by its tag.
        sViewsWithIds = null;
    }

    public FragmentVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the nine views; the scroll view root is slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Clears each binding tag once the view is held in a field, then setRootTag attaches this
        // binding to the root.
        this.scrollView.setTag(null);
        this.versionText.setTag(null);
        this.coreVersionText.setTag(null);
        this.codeText.setTag(null);
        this.preLoginLayout.setTag(null);
        this.preLoginCodeText.setTag(null);
        this.preLoginPinText.setTag(null);
        this.licenseText.setTag(null);
        this.youtubeLicenseText.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes all views even if neither setter is called; it replaces
        // the all-ones initial flags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts only BR.listener and BR.version; any other id returns false, and a value of the
        // wrong type fails with ClassCastException at the cast.
        if (BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else if (BR.version == variableId) {
            setVersion((jp.tallevel.app.domain.model.VersionModel) variable);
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
            // Bit 0x1 is set under the lock executeBindings uses to read and clear the flags, so
            // the change is not lost during a pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setVersion(@Nullable jp.tallevel.app.domain.model.VersionModel version) {
        this.mVersion = version;
        synchronized(this) {
            // Bit 0x2 is set under the same lock for the same reason.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.version);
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
            // Flags are cleared before the views are written, so a setter called during the writes
            // schedules another pass.
            mDirtyFlags = 0;
        }
        jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
        jp.tallevel.app.domain.model.VersionModel version = mVersion;
        // Mask 0x7 covers the listener, version and full-refresh bits, so a change to either
        // variable rewrites every view rather than only the views that depend on it.
        if ((dirtyFlags & 0x7L) != 0) {
            java.lang.String v = null, coreV = null, code = null, preCode = null, prePin = null, license = null, youtube = null;
            boolean showPreLogin = false;
            // With a null version all strings stay null, clearing the texts, and showPreLogin
            // stays false, hiding the pre-login block.
            if (version != null) {
                v = version.getVersion();
                coreV = version.getCoreVersion();
                code = version.getCode();
                showPreLogin = version.getShouldShowPreLoginCodePin();
                preCode = version.getPreLoginCode();
                prePin = version.getPreLoginPin();
                license = version.getLicense();
                youtube = version.getYoutubeLicenseText();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, v);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coreVersionText, coreV);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, code);
            // Visibility follows the model's flag alone; the code and pin texts below are still
            // written while the block is hidden.
            this.preLoginLayout.setVisibility(showPreLogin ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preLoginCodeText, preCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preLoginPinText, prePin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseText, license);
            // Runs after the plain setText with the same license string, the current listener and
            // a null last argument, so it sees the text already in place.
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.licenseText, license, listener, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.youtubeLicenseText, youtube);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): version
        flag 2 (0x4L): null
    flag mapping end*/
}
