/*
 * Builds the item-detail binding from a six-slot array. The root SwipeRefreshLayout is slot 0, its
 * LinearLayout child is slot 1, and the four included bindings fill slots 2 to 5. The includes are
 * registered as contained bindings and observed local fields 0 to 3. Changes to them set dirty
 * bits 0x1 to 0x8, setItem sets 0x10, and invalidateAll sets 0x20. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to all four
 * includes, so the whole screen refreshes together.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentItemDetailBindingImpl extends FragmentItemDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Six slots in total. setIncludes(1, ...) declares that the four included layouts are children
    // of slot 1, placed at indices 2 to 5 in the order of the layout ids given.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
        new String[] {"item_detail_images", "item_detail_title", "item_detail_description", "item_detail_spec"},
        new int[] {2, 3, 4, 5},
        new int[] {jp.tallevel.core.R.layout.item_detail_images, jp.tallevel.core.R.layout.item_detail_title, jp.tallevel.core.R.layout.item_detail_description, jp.tallevel.core.R.layout.item_detail_spec});
    // No views are looked up by id; every slot comes from the root, the LinearLayout or the
    // includes.
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public FragmentItemDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 matches the IncludedLayouts size: the root, one container and four includes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 local fields, one for each include binding. The casts follow the include table, so
    // bindings[4] is the description and bindings[2] the images.
    super(bindingComponent, root, 4
        , (jp.tallevel.core.databinding.ItemDetailDescriptionBinding) bindings[4]
        , (jp.tallevel.core.databinding.ItemDetailImagesBinding) bindings[2]
        , (jp.tallevel.core.databinding.ItemDetailSpecBinding) bindings[5]
        , (jp.tallevel.core.databinding.ItemDetailTitleBinding) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        );
    // swipeRefreshLayout is the root in slot 0, so its layout tag is cleared before setRootTag
    // replaces it.
    this.swipeRefreshLayout.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Registers each include as a child of this binding, so it is tied to this one as its parent.
    setContainedBinding(this.itemDetailImages);
    setContainedBinding(this.itemDetailTitle);
    setContainedBinding(this.itemDetailDescription);
    setContainedBinding(this.itemDetailSpec);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the "rebind everything" bit. It sits above the four include bits and the item
        // bit 0x10.
        mDirtyFlags = 0x20L;
    }
    // Each include is invalidated as well, so that every section is redrawn in the next pass.
    itemDetailImages.invalidateAll();
    itemDetailTitle.invalidateAll();
    itemDetailDescription.invalidateAll();
    itemDetailSpec.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The includes are checked only after this binding's own flags are found clean, and the first
    // one with pending work short-circuits to true.
    if (itemDetailImages.hasPendingBindings()) {
        return true;
    }
    if (itemDetailTitle.hasPendingBindings()) {
        return true;
    }
    if (itemDetailDescription.hasPendingBindings()) {
        return true;
    }
    if (itemDetailSpec.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on to each include, so that LiveData bound inside the sections follows the
    // same lifecycle.
    itemDetailImages.setLifecycleOwner(lifecycleOwner);
    itemDetailTitle.setLifecycleOwner(lifecycleOwner);
    itemDetailDescription.setLifecycleOwner(lifecycleOwner);
    itemDetailSpec.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.item is accepted. Any other id leaves state unchanged and returns false, so the
    // caller can tell it was not handled.
    if (BR.item == variableId) {
        setItem((jp.tallevel.datamodel.ItemDetail) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable jp.tallevel.datamodel.ItemDetail Item) {
    // The value is stored before the dirty bit is set, so a rebind triggered by
    // notifyPropertyChanged already sees the new item.
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.item);
    // requestRebind schedules executeBindings to run.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case matches one include field. For example, onFieldChange(2, binding, BR._all) ORs in
    // 0x4 and returns true. Any other fieldId, or a localFieldId outside 0 to 3, leaves the flags
    // unchanged and returns false.
    switch (localFieldId) {
      case 0 :
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 2 :
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
      case 3 :
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are taken and reset under the lock, so a setItem that runs during the pass
        // raises a new bit for the next rebind instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.ItemDetail item = mItem;
    // Runs each include's pending bindings in the fixed order images, title, description, spec.
    executeBindingsOn(itemDetailImages);
    executeBindingsOn(itemDetailTitle);
    executeBindingsOn(itemDetailDescription);
    executeBindingsOn(itemDetailSpec);
  }
  /**
   * All bits set at construction covers the four include bits, the item bit and the full-rebind
   * bit until the first pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
