/*
 * Shows a page item's image and title in a container and hides the title when it is null. The
 * constructor maps three views by slot, clears their tags and calls invalidateAll. setPage, or
 * setVariable with the page id, stores the item and raises dirty bit 0x1. executeBindings takes
 * and clears the dirty bits under the lock, reads the title and image when bit 0x1 or 0x2 is set,
 * and then applies image, text and visibility in one pass.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.ui.util.BindingUtils;

public class ViewAppImageBindingImpl extends ViewAppImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ViewAppImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, one per bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewAppImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container, slot 1 the title text and slot 2 the image; the order must
        // match the superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.appealimage.setTag(null);
        this.appealtext.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 0x2, which is enough to pass the
                // 0x3 test.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.page (29) is accepted; other ids return false and change nothing.
        if (BR.page == variableId) {
            setPage((jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPage(@Nullable jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem Page) {
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and reset under the lock, so a setPage that arrives
            // mid-bind triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem page = mPage;
        // These defaults are used when page is null: image 0 and a null title.
        int pageImage = 0;
        java.lang.String pageTitle = null;
        boolean pageTitleJavaLangObjectNull = false;
        int appealtextAndroidVisibilityGoneVisible = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (page != null) {
                    // read page.title
                    pageTitle = page.getTitle();
                    // read page.image
                    pageImage = page.getImage();
                }


                // read page.title == null
                pageTitleJavaLangObjectNull = (pageTitle) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= pageTitleJavaLangObjectNull ? 0x8L : 0x4L;
            }


                // read (page.title == null) ? View.GONE : View.VISIBLE
                appealtextAndroidVisibilityGoneVisible = ((pageTitleJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // pageImage is still passed here as 0 when page is null.
            BindingUtils.setImageResource(this.appealimage, pageImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appealtext, pageTitle);
            // A null title, including the one that results from a null page, gives View.GONE; a
            // non-null title gives View.VISIBLE.
            this.appealtext.setVisibility(appealtextAndroidVisibilityGoneVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): null
        flag 2 (0x4L): page.title == null ? View.GONE : View.VISIBLE
        flag 3 (0x8L): page.title == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
