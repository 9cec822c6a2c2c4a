/*
 * Renders one Item into the related item cell. Label name, name and item info fill three inner
 * text views, the regular and sale prices fill the exposed price views, and the sale price view
 * hides when there is no sale string. setItem raises dirty bit 0x1 and invalidateAll raises bit
 * 0x2. executeBindings snapshots the flags and rewrites all five texts when either bit is set. The
 * image view is only located, never updated here.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class StaffstartRelatedItemCellBindingImpl extends StaffstartRelatedItemCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the image view lacks a binding expression, so only it is found by id; the views in
    // slots 1 to 5 are found through their binding tags.
    sViewsWithIds.put(R.id.imageView, 6);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public StaffstartRelatedItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private StaffstartRelatedItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    // As with the inner text views, the price views' binding tags are cleared once the views are
    // captured.
    this.regularPrice.setTag(null);
    this.salePrice.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns false for any id other than BR.item, telling the caller the variable was not
    // applied.
    if (BR.item == variableId) {
        setItem((jp.tallevel.datamodel.staffstart.Item) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable jp.tallevel.datamodel.staffstart.Item Item) {
    this.mItem = Item;
    synchronized(this) {
        // ORing keeps a pending 0x2 from invalidateAll, so both reasons survive until the next
        // pass.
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
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.staffstart.Item item = mItem;
    // Mask 0x3 covers both bits: after setItem alone the flags are 0x1, after invalidateAll they
    // are 0x2, and either one ANDed with 0x3 is non-zero, so either triggers the rewrite.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String itemLabelName = null;
        java.lang.String itemName = null;
        java.lang.String itemItemInfo = null;
        java.lang.String itemPriceRegular = null;
        java.lang.String itemPriceSale = null;
        // A null item leaves all five strings null, which clears the texts and hides the sale
        // price below.
        if (item != null) {
            itemLabelName = item.getLabelName();
            itemName = item.getName();
            itemItemInfo = item.getItemInfo();
            itemPriceRegular = item.getPrice().getRegular();
            itemPriceSale = item.getPrice().getSale();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemLabelName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemItemInfo);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regularPrice, itemPriceRegular);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.salePrice, itemPriceSale);
        // Visibility follows the sale string: null gives GONE, and any non-null value gives
        // VISIBLE.
        this.salePrice.setVisibility(itemPriceSale == null ? android.view.View.GONE : android.view.View.VISIBLE);
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
