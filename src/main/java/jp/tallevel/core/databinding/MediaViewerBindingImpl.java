/*
 * Implements the media viewer binding. The constructor maps seven views by slot, passes six of
 * them to the superclass and marks the binding dirty. setViewee and invalidateAll set bits in a
 * lock-guarded flag word and request a rebind. executeBindings takes and clears that word and
 * reads the viewee, so hasPendingBindings reports false afterwards until the next change.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

/**
 * Binds the variables of media_viewer.xml into its views.
 */
public class MediaViewerBindingImpl extends MediaViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root FrameLayout takes slot 0, so the six id-mapped views take slots 1 to 6.
        sViewsWithIds.put(R.id.content_photo, 1);
        sViewsWithIds.put(R.id.player_view, 2);
        sViewsWithIds.put(R.id.media_info, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.image_count, 5);
        sViewsWithIds.put(R.id.image_count_text, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MediaViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 7: the root plus six views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MediaViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot numbers: closeBtn is slot
        // 4, contentPhoto 1, imageCount 5, imageCountText 6, mediaInfo 3 and playerView 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the invalidate bit, so the pending state
        // reflects a single full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // BR.viewee is the only id this binding accepts. Any other id returns false, so a caller
        // can tell that the variable does not belong to this layout.
        if (BR.viewee == variableId) {
            setViewee((jp.tallevel.app.domain.model.MediaVieweeModel<?>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewee(@Nullable jp.tallevel.app.domain.model.MediaVieweeModel<?> viewee) {
        this.mViewee = viewee;
        synchronized(this) {
            // OR keeps any pending invalidate bit alongside the new viewee bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered on this binding before the rebind runs.
        notifyPropertyChanged(BR.viewee);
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
            // Copying and resetting under the lock means a setViewee that races with this pass
            // sets its bit again for a later pass.
            mDirtyFlags = 0;
        }
        jp.tallevel.app.domain.model.MediaVieweeModel<?> viewee = mViewee;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewee
        flag 1 (0x2L): null
    flag mapping end*/
}
