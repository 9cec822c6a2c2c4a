/*
 * Builds the store_search binding and keeps the included conditions binding in step with it.
 * mapBindings fills four slots: the root container at 0, the included binding at 1, and two views
 * at 2 and 3. The included binding is observed as local field 0. A change it reports sets bit 0x1,
 * while invalidateAll sets bit 0x2 and is passed down to it. executeBindings clears the flags and
 * then runs any pending bindings of the included binding in the same pass.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class StoreSearchBindingImpl extends StoreSearchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Sized to the four binding slots. setIncludes at index 0 says the root view holds the
    // include, which lands in slot 1 as a binding inflated from store_search_conditions.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"store_search_conditions"},
        new int[] {1},
        new int[] {jp.tallevel.core.R.layout.store_search_conditions});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  public StoreSearchBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 covers slots 0 to 3 across sIncludes and sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private StoreSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves one observed field for the included binding, which case 0 in
    // onFieldChange matches.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (jp.tallevel.core.databinding.StoreSearchConditionsBinding) bindings[1]
        , (jp.tallevel.core.ui.list.MGReSwipeRefreshLayout) bindings[2]
        );
    this.container.setTag(null);
    // Registers the included binding as contained in this one, so its rebinds are driven through
    // this binding's passes.
    setContainedBinding(this.storeSearchFilterConditions);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks full invalidation and is kept apart from bit 0x1, which records a change
        // in the included binding. For example, a child change after construction leaves the flags
        // at 0x3.
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well makes a full refresh reach its views, not only this layout's.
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
    // Work queued only in the included binding still counts as pending here, so callers that wait
    // on this binding also wait for the child.
    if (storeSearchFilterConditions.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so that the included binding's lifecycle-aware observations follow the
    // same owner.
    storeSearchFilterConditions.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeStoreSearchFilterConditions((jp.tallevel.core.databinding.StoreSearchConditionsBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeStoreSearchFilterConditions(jp.tallevel.core.databinding.StoreSearchConditionsBinding StoreSearchFilterConditions, int fieldId) {
    switch (fieldId) {
      // BR._all means any property of the child may have changed. Setting bit 0x1 and returning
      // true tells the base class a rebind is needed.
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs the child's pending bindings after this binding's flags are cleared, so both layouts
    // are up to date when the pass ends.
    executeBindingsOn(storeSearchFilterConditions);
  }
  // starts with every bit set so the first pass binds everything
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
