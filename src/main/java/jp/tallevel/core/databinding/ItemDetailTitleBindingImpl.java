/*
 * Binds an ItemDetail into the item_detail_title layout, writing its name into a private text view
 * and its sub text into the public subText view. The constructor maps seven views by slot, stores
 * them and marks everything dirty. setItem and invalidateAll set bits in a lock-guarded flag word
 * and request a rebind. executeBindings then takes and clears those bits and writes both texts,
 * leaving the price views, the old-price container and the list untouched.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class ItemDetailTitleBindingImpl extends ItemDetailTitleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 3 to 6 are looked up by id. Slot 0 is the root, slot 1 the name text and slot 2 the
    // sub text, which are the views the expressions write.
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.mainPrice, 4);
    sViewsWithIds.put(R.id.oldPriceLayout, 5);
    sViewsWithIds.put(R.id.oldPrice, 6);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public ItemDetailTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 7 covers slots 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemDetailTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow the superclass parameter order, not the slot numbers: mainPrice is
    // slot 4, oldPrice 6, oldPriceLayout 5, recyclerView 3 and subText 2.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    // subText is both a public field and an expression target, so its tag is cleared through the
    // inherited field.
    this.subText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 discards any pending 0x1, which is harmless because either bit causes the
        // same full write.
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
    this.mItem = Item;
    synchronized(this) {
        // OR keeps a pending invalidate bit, so a setItem made before the first pass still leads
        // to exactly one full write.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
        // Taking and clearing under the lock means a concurrent setItem sets its bit again for a
        // later pass instead of being lost.
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.ItemDetail item = mItem;
    // 0x3 covers both the item bit and the invalidate bit. For example, flags of 0x1 after setItem
    // give 0x1 & 0x3 = 1, so both texts are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {
        // When the item is null these stay null, so both text views are cleared.
        java.lang.String itemName = null;
        java.lang.String itemSubText = null;
        if (item != null) {
            itemName = item.getName();
            itemSubText = item.getSubText();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subText, itemSubText);
    }
  }
  /**
   * Starts with all bits set until the constructor's invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
