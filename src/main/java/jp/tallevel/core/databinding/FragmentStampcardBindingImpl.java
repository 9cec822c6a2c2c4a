/*
 * Concrete stamp card binding. It resolves the layout's views into an array, passes thirteen of
 * them to the parent and keeps the root and a user guide TextView privately. In mDirtyFlags, bit
 * 0x1 marks a changed stamp card and 0x2 a full invalidation. setStampcard and invalidateAll set
 * those bits and request a rebind. executeBindings then consumes the bits and copies the card's
 * user guide text into userGuide.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentStampcardBindingImpl extends FragmentStampcardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 9 is not in this map. userGuide, which receives bound text, fills bindings[9]
        // through mapBindings instead. The array size 15 covers slots 0 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.tallevel.core.R.id.nested_scroll_view, 1);
        sViewsWithIds.put(jp.tallevel.core.R.id.container, 2);
        sViewsWithIds.put(jp.tallevel.core.R.id.stampcard_canvas, 3);
        sViewsWithIds.put(jp.tallevel.core.R.id.stampcard_background, 4);
        sViewsWithIds.put(jp.tallevel.core.R.id.recyclerView, 5);
        sViewsWithIds.put(jp.tallevel.core.R.id.stampcard_info_area, 6);
        sViewsWithIds.put(jp.tallevel.core.R.id.card_number, 7);
        sViewsWithIds.put(jp.tallevel.core.R.id.expiration_date_message, 8);
        sViewsWithIds.put(jp.tallevel.core.R.id.qr_scan_button, 10);
        sViewsWithIds.put(jp.tallevel.core.R.id.empty_layout, 11);
        sViewsWithIds.put(jp.tallevel.core.R.id.empty_heading, 12);
        sViewsWithIds.put(jp.tallevel.core.R.id.empty_message, 13);
        sViewsWithIds.put(jp.tallevel.core.R.id.progress_layout, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Receives the stamp card's user guide text in executeBindings; it is the only view this
     * binding writes to.
     */
    @NonNull
    private final android.widget.TextView userGuide;

    public FragmentStampcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 15 slots: the root at 0, the mapped ids and userGuide at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentStampcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the map: R.id.card_number maps to 7, so bindings[7] becomes cardNumber.
        // Keep the map and these indices in step when the layout changes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.Button) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userGuide = (android.widget.TextView) bindings[9];
        // Both private views have their tags cleared after capture, and setRootTag then attaches
        // this binding to the root.
        this.userGuide.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, overwriting the all-ones initial value. executeBindings tests
                // 0x3, so this bit alone still redraws the user guide text.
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
        // Only BR.stampcard is handled; any other id returns false, telling the caller the layout
        // has no such variable.
        if (jp.tallevel.core.BR.stampcard == variableId) {
            setStampcard((jp.tallevel.datamodel.stampcard.StampCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStampcard(@Nullable jp.tallevel.datamodel.stampcard.StampCard stampcard) {
        this.mStampcard = stampcard;
        synchronized(this) {
            // ORs in 0x1 rather than assigning, so a pending 0x2 from invalidateAll is kept: 0x2 |
            // 0x1 gives 0x3, and the next pass still sees both bits.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told that the bindable property changed before the rebind is requested.
        notifyPropertyChanged(jp.tallevel.core.BR.stampcard);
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
        jp.tallevel.datamodel.stampcard.StampCard stampcard = mStampcard;
        // With flags 0x1, 0x2 or 0x3 the text is written; with 0 nothing is touched. A null card
        // yields null text, which leaves the view empty.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userGuide, stampcard != null ? stampcard.getUserGuideText() : null);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
