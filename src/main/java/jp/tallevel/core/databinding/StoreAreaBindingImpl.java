/*
 * Concrete store area binding that wires an included search-conditions layout in as a child
 * binding. The child is located during lookup and registered as contained. After that, every
 * invalidation, pending check, lifecycle change and binding pass is forwarded to it, so the parent
 * is the single entry point. The parent binds nothing itself, so its own dirty mask only reports
 * and clears pending work.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StoreAreaBindingImpl extends StoreAreaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root layout, 1 the included child binding, 2 the swipe-refresh
        // layout and 3 the recycler view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits under slot 0, the root, and its binding is stored at index 1. The name,
        // index and layout arrays are parallel and must stay the same length.
        sIncludes.setIncludes(0, 
            new String[] {"store_search_conditions"},
            new int[] {1},
            new int[] {jp.tallevel.core.R.layout.store_search_conditions});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.tallevel.core.R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(jp.tallevel.core.R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StoreAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 4 must cover the highest index used above, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoreAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (StoreSearchConditionsBinding) bindings[1]
            , (jp.tallevel.core.ui.list.MGReSwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the child as contained, so that a rebind the child requests is routed through
        // this binding.
        setContainedBinding(this.storeSearchFilterConditions);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the child too, so a full refresh also reaches the included layout's own
        // variables.
        storeSearchFilterConditions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own mask is
        // zero.
        if (storeSearchFilterConditions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that any LiveData the child observes follows the same owner as this
        // binding.
        storeSearchFilterConditions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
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
        // Runs the child's pending bindings on every pass, whichever bits were set.
        executeBindingsOn(storeSearchFilterConditions);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
