/*
 * Fills a news picture card from one News variable: the title view gets the news title and the
 * button gets the news link label. setNews and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the object's lock and rewrites both
 * texts if either bit was set. The constructor ends with invalidateAll, so the first pass runs
 * even while news is still null.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

/**
 * Binds the variables of content_news_picture_card_cell.xml into its views.
 */
public class ContentNewsPictureCardCellBindingImpl extends ContentNewsPictureCardCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the id-only views slots 3 to 6. Slot 0 is the root frame and slots 1 and 2 hold
        // the title and the button, which get bound text, giving 7 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainImage, 3);
        sViewsWithIds.put(R.id.gradientEffectView, 4);
        sViewsWithIds.put(R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.newLabel, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ContentNewsPictureCardCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentNewsPictureCardCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the super constructor's parameter order, not slot order. For
        // example, the button is slot 2 but the first argument. The 0 says no observable fields
        // are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "redraw everything". Assigning it instead of ORing is enough,
                // because executeBindings tests 0x3.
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
        // Returns false for any id other than news, so a caller can tell the variable does not
        // belong to this layout.
        if (BR.news == variableId) {
            setNews((jp.tallevel.datamodel.News) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNews(@Nullable jp.tallevel.datamodel.News news) {
        this.mNews = news;
        synchronized(this) {
            // Bit 0x1 marks a new News, set under the same lock that executeBindings uses.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.news);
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
            // Taking and clearing the flags together keeps a concurrent setNews from being wiped
            // out: its bit lands after the clear and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.News news = mNews;
        // For example, the first pass sees 0x2 and a later setNews gives 0x1. Both are nonzero
        // when masked with 0x3, so in each case both the title and the button text are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String newsTitle = null;
            java.lang.String linkLabel = null;
            // A null News leaves both strings null, so the title and button are set to null rather
            // than keeping an older item's text.
            if (news != null) {
                newsTitle = news.getTitle();
                linkLabel = news.getLinkLabel();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, newsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, linkLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
