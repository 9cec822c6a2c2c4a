/*
 * Fills one point-history row's four text views from the PointHistory held in mHistory. A caller
 * passes the row's value through setHistory or setVariable, which sets bit 0x1 of mDirtyFlags and
 * asks for a rebind. The library later runs executeBindings, which takes and clears the flags
 * under the lock and writes the change date string, action text, description and point number into
 * the views. The constructor maps the five layout views, clears their tags and calls
 * invalidateAll, so the first pass writes all four texts even if no history was ever set.
 * mDirtyFlags is the state shared between the setters and the binding pass, and the methods read
 * and write it inside synchronized(this).
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PointHistoryCellBindingImpl extends PointHistoryCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView changedAt;
    @NonNull
    private final android.widget.TextView actionCodeText;
    @NonNull
    private final android.widget.TextView description;
    @NonNull
    private final android.widget.TextView point;

    public PointHistoryCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 5 bound views of the layout into an array; slots 0 to 4 match
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PointHistoryCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that mapBindings used to find each view leaves the tag free for other
        // code.
        this.mboundView0.setTag(null);
        this.changedAt = (android.widget.TextView) bindings[1];
        this.changedAt.setTag(null);
        this.actionCodeText = (android.widget.TextView) bindings[2];
        this.actionCodeText.setTag(null);
        this.description = (android.widget.TextView) bindings[3];
        this.description.setTag(null);
        this.point = (android.widget.TextView) bindings[4];
        this.point.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit for a full rebind. executeBindings tests the mask 0x3, so this
                // bit alone makes every text rebind.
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
        // Only the history id is handled. Any other id returns false and leaves the binding
        // unchanged.
        if (jp.tallevel.core.BR.history == variableId) {
            setHistory((jp.tallevel.datamodel.PointHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHistory(@Nullable jp.tallevel.datamodel.PointHistory history) {
        this.mHistory = history;
        synchronized(this) {
            // Bit 0x1 records that mHistory changed. OR-ing keeps any 0x2 bit already set by
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.tallevel.core.BR.history);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the same lock means a setHistory that runs during
        // this pass sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mHistory is read once, so all four texts come from the same object even if setHistory
        // replaces it mid-pass.
        jp.tallevel.datamodel.PointHistory history = mHistory;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null history sets null on every text view. Otherwise the point is shown through
            // String.valueOf, so a point of 120 becomes "120".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changedAt, history != null ? jp.tallevel.datamodel.extensions.DateKt.getDateStr(history.getChangedAt()) : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionCodeText, history != null ? history.getActionCodeText() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, history != null ? history.getDescription() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.point, history != null ? java.lang.String.valueOf(history.getPoint()) : null);
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
