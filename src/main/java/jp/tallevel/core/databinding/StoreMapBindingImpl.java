/*
 * Builds the store_map binding from an inflated view tree. It collects the views into an array of
 * 20 slots and hands them to StoreMapBinding's constructor. The static table assigns each view id
 * to a slot, and slot 0 is the root, which arrives as searchText. No view values are set and no
 * fields are observed, so the dirty flags only record that a first pass is due, and
 * executeBindings just clears them.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class StoreMapBindingImpl extends StoreMapBinding {
  /**
   * No layouts are included, so mapBindings walks only this tree.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Each entry maps a view id to its slot in the bindings array. Slots 1 to 19 here, plus the
    // root at 0, account for the 20 slots requested in the constructor.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.search_view_frame, 1);
    sViewsWithIds.put(R.id.search_view, 2);
    sViewsWithIds.put(R.id.store_search_view_content, 3);
    sViewsWithIds.put(R.id.location_permission_notice, 4);
    sViewsWithIds.put(R.id.button_location_setting, 5);
    sViewsWithIds.put(R.id.scrollView, 6);
    sViewsWithIds.put(R.id.mainList, 7);
    sViewsWithIds.put(R.id.rootMapArea, 8);
    sViewsWithIds.put(R.id.map, 9);
    sViewsWithIds.put(R.id.mapMask, 10);
    sViewsWithIds.put(R.id.currentLocationButton, 11);
    sViewsWithIds.put(R.id.shopListLine, 12);
    sViewsWithIds.put(R.id.shopListLineView, 13);
    sViewsWithIds.put(R.id.storeRecyclerView, 14);
    sViewsWithIds.put(R.id.loading, 15);
    sViewsWithIds.put(R.id.locationServiceUnavailableView, 16);
    sViewsWithIds.put(R.id.locationServiceUnavailableInfo, 17);
    sViewsWithIds.put(R.id.locationServiceUnavailableMessage, 18);
    sViewsWithIds.put(R.id.settingsBtn, 19);
  }

  public StoreMapBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings is evaluated in the this(...) argument list because the views must exist before
    // super can receive them. The count 20 must be at least one more than the highest slot in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private StoreMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 means nothing is observed. The casts follow the superclass parameter
    // order, not slot order. For example, buttonLocationSetting comes first but sits in slot 5,
    // and slot 0, the root, becomes searchText.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageButton) bindings[11]
        , (jp.tallevel.core.ui.progress.MGReProgressBar) bindings[15]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.Button) bindings[19]
        , (android.widget.LinearLayout) bindings[12]
        , (android.view.View) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (jp.tallevel.store.ui.map.kotlin.StoreSearchView) bindings[3]
        );
    // Clears the root's plain tag once the views have been mapped. setRootTag then records this
    // binding on the root so the view can lead back to it.
    this.searchText.setTag(null);
    setRootTag(root);
    // Runs after every field is assigned. Field initializers run right after super() returns, so
    // this call replaces the all-bits-set start value of mDirtyFlags with 0x1 and schedules the
    // first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit stands for full invalidation, since nothing finer is tracked. requestRebind
        // schedules executeBindings rather than running it now.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from construction until executeBindings clears the flags.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no local fields observed, no change can require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so a pass only clears the flags, after which hasPendingBindings returns
    // false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // starts with every bit set so the first pass binds everything
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
