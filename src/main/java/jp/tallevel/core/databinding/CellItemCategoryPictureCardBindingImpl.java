/*
 * Fills a category picture card: executeBindings writes the category name to title and the
 * category caption to caption. It does not change thumbnail or any other view. The root
 * ConstraintLayout is handed to the superclass as constraintLayout, not kept in a separate field.
 * setItemCategory raises dirty bit 0x1 and invalidateAll raises 0x2, and each requests a rebind.
 * The next pass takes and clears both bits under the lock and refreshes the two texts if either
 * bit is set.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class CellItemCategoryPictureCardBindingImpl extends CellItemCategoryPictureCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Four views are found by id at slots 3 to 6; the root at slot 0 and title and caption at
    // slots 1 and 2 are placed by mapBindings without an id entry.
    sViewsWithIds.put(R.id.thumbnail, 3);
    sViewsWithIds.put(R.id.gradationView, 4);
    sViewsWithIds.put(R.id.descriptionArea, 5);
    sViewsWithIds.put(R.id.border, 6);
  }

  public CellItemCategoryPictureCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: root, title, caption and the four views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CellItemCategoryPictureCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: border comes from slot 6 and title from slot 1,
    // matching the id map above.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[5]
        , (android.view.View) bindings[4]
        , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // The root is reached through constraintLayout, so its tag is cleared there; title and caption
    // lose their tags too.
    this.constraintLayout.setTag(null);
    this.title.setTag(null);
    this.caption.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 stands for a full rebind, kept apart from 0x1, which the setter raises.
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
    // Only BR.itemCategory is handled; any other id returns false, and a value that is not an
    // ItemCategory makes the cast throw.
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
        // OR keeps a pending 0x2, so flags of 0x2 become 0x3 and one pass clears both.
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
    jp.tallevel.datamodel.ItemCategory itemCategory = mItemCategory;
    // Mask 0x3 tests both bits; right after construction the flags are 0x2, so 0x2 & 0x3 = 0x2 and
    // the texts are bound.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String itemCategoryName = null;
        java.lang.String itemCategoryCaption = null;
        // A null category leaves name and caption null, which blanks both texts.
        if (itemCategory != null) {
            itemCategoryName = itemCategory.getName();
            itemCategoryCaption = itemCategory.getCaption();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemCategoryName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, itemCategoryCaption);
    }
  }
  /**
   * Begins with all bits set; the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
