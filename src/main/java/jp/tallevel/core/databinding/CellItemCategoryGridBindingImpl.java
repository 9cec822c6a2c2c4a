/*
 * Fills a category grid tile: a TextView shows the category name, and mainImage gets the thumbnail
 * through MGReImageLoader. The root is a ConstraintLayout. Storing a category through
 * setItemCategory or setVariable raises dirty bit 0x1, and invalidateAll raises 0x2. Either call
 * requests a rebind. executeBindings takes and clears the bits under the lock and rewrites both
 * views if either bit was set. The name TextView has no entry in the id map and is placed at slot
 * 1 by mapBindings.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class CellItemCategoryGridBindingImpl extends CellItemCategoryGridBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // mainImage is the only view found by id and goes to slot 2, after the root at 0 and the name
    // text at 1.
    sViewsWithIds.put(R.id.mainImage, 2);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public CellItemCategoryGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: root, name text, mainImage.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CellItemCategoryGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    // Clears the name text's tag once it has been found.
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Raises 0x2 so the first pass runs even before any category is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 stands for a full rebind, separate from the 0x1 bit that setItemCategory raises.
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
    // Only BR.itemCategory is handled; a value of another type makes the cast throw, and any other
    // id returns false.
    if (BR.itemCategory == variableId) {
        setItemCategory((jp.tallevel.datamodel.ItemCategory) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItemCategory(@Nullable jp.tallevel.datamodel.ItemCategory ItemCategory) {
    this.mItemCategory = ItemCategory;
    synchronized(this) {
        // OR keeps a pending 0x2: flags of 0x2 become 0x3, and both bits are cleared in the same
        // pass.
        mDirtyFlags |= 0x1L;
    }
    // Listeners are notified before the rebind is scheduled.
    notifyPropertyChanged(BR.itemCategory);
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
    // Read after the flags were cleared, so a category set meanwhile is bound here or by the
    // rebind its setter requested.
    jp.tallevel.datamodel.ItemCategory itemCategory = mItemCategory;
    // Mask 0x3 tests both bits; for example, flags of 0x1 after a setter call give 0x1 & 0x3 =
    // 0x1, so the views are refreshed.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String itemCategoryName = null;
        android.net.Uri itemCategoryThumbnail = null;
        // A null category leaves both values null, which blanks the name.
        if (itemCategory != null) {
            itemCategoryName = itemCategory.getName();
            itemCategoryThumbnail = itemCategory.getThumbnail();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemCategoryName);
        // The loader runs only for a non-null thumbnail; otherwise mainImage is not touched.
        if (itemCategoryThumbnail != null) {
            jp.tallevel.core.toolkit.image.MGReImageLoader.Companion.load(this.mainImage.getContext(), itemCategoryThumbnail).into(this.mainImage);
        }
    }
  }
  /**
   * All bits are set at first; the constructor's invalidateAll replaces this with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
