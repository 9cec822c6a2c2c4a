/*
 * Builds the concrete binding for the fullscreen image layout and behaves like the non-fullscreen
 * one, but its root is a FrameLayout. setPage or setVariable(BR.page) stores the page, sets bit
 * 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings swaps the flags out
 * under the instance lock. When either bit is set, it puts the page's image id into appealimage
 * and its title into appealtext, hiding the text when the title is null.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.app.R;

/**
 * Binds the variables of fragment_app_image_fullscreen.xml into its views.
 */
public class FragmentAppImageFullscreenBindingImpl extends FragmentAppImageFullscreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views: both children carry expressions, so they receive slots 1 and 2 that
        // way.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentAppImageFullscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root FrameLayout at 0, the image view at 1 and the text view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAppImageFullscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.appealimage.setTag(null);
        // The plain tags are cleared on all three views. setRootTag then stores this binding on
        // the root.
        this.appealtext.setTag(null);
        setRootTag(root);
        // Sets 0x2 and requests a pass, so the views get their empty-page values even before
        // setPage is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means refresh everything; setPage uses 0x1 instead.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until the next executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.page is accepted. Any other id returns false, and a value of the wrong type
        // throws ClassCastException on the cast.
        if (BR.page == variableId) {
            setPage((jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPage(@Nullable jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem page) {
        // The page is stored before the bit is set, so the pass that sees the bit also sees this
        // page.
        this.mPage = page;
        synchronized(this) {
            // OR rather than assignment keeps a pending 0x2 from the constructor.
            mDirtyFlags |= 0x1L;
        }
        // Informs BR.page listeners before the view update is scheduled.
        notifyPropertyChanged(BR.page);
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
            // The locked swap leaves any bit set during this pass for the following pass.
            mDirtyFlags = 0;
        }
        // One read of mPage gives the image and title from a single object even if setPage runs
        // concurrently.
        jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem page = mPage;
        // Either bit triggers the update: 0x1 & 0x3 and 0x2 & 0x3 are both non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            int pageImage = 0;
            java.lang.String pageTitle = null;
            // With a null page, the image id stays 0 and the title stays null.
            if (page != null) {
                pageImage = page.getImage();
                pageTitle = page.getTitle();
            }
            jp.tallevel.core.ui.util.BindingUtils.setImageResource(this.appealimage, pageImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appealtext, pageTitle);
            // A null title collapses the text to GONE. An empty but non-null title remains
            // VISIBLE.
            this.appealtext.setVisibility((pageTitle != null) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): null
    flag mapping end*/
}
