/*
 * Concrete binding for the usage dialog. It looks up its views once and tracks which variables
 * changed in a bit mask. On each binding pass it hands the usage text and the listener to
 * ContentBindingAdapter.setupDescription on the text view. A setter stores its value, sets its
 * bit, notifies observers and requests a rebind. executeBindings takes and clears the mask under
 * the object's lock, then applies the values. The bits are 0x1 for the listener, 0x2 for the usage
 * text and 0x4 for full invalidation.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StampcardPopupUsageDialogBindingImpl extends StampcardPopupUsageDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the close button gets an id entry here. The root and the text view fill slots 0 and
        // 1 without one, which is why the lookup array has three slots but this map has one entry.
        sViewsWithIds.put(jp.tallevel.core.R.id.close_btn, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView usageView;

    public StampcardPopupUsageDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: index 0 is the root frame, 1 is the usage text
        // view and 2 is the close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StampcardPopupUsageDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.usageView = (android.widget.TextView) bindings[1];
        this.usageView.setTag(null);
        // Ties this binding to the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Makes the first pass apply both variables even though neither setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter uses 0x4. Because the pass tests mask 0x7, this bit alone is enough to
                // run setupDescription with the current values, even if they are null.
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
        // Ids this layout does not declare fall through and return false, so the caller can tell
        // that the variable was ignored.
        if (jp.tallevel.core.BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else if (jp.tallevel.core.BR.usage == variableId) {
            setUsage((String) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.listener);
        // The rebind is scheduled, not run at once. Call executePendingBindings to apply the
        // change immediately.
        super.requestRebind();
    }

    @Override
    public void setUsage(@Nullable String usage) {
        this.mUsage = usage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.usage);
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
            // The mask is copied and then cleared under the lock. A setter that runs during the
            // pass therefore sets a fresh bit for the next pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
        String usage = mUsage;
        // Example: after setUsage alone, dirtyFlags is 0x2, and 0x2 & 0x7 is nonzero. The text
        // view is rebuilt, and the current listener is passed along with the new text.
        if ((dirtyFlags & 0x7L) != 0) {
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.usageView, usage, listener, null);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4 before any pass
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
