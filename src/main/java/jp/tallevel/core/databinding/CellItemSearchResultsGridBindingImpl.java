/*
 * Binds an ItemSummary's name, sub text and price into three text views of the grid cell. The
 * image, list and margin views are only mapped, never written. setItem sets bit 0x1, invalidateAll
 * replaces the flags with 0x2, and executeBindings clears them under the lock before writing all
 * three texts when either bit is set. The price shows the sale price unless that is empty, and
 * otherwise the regular price.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class CellItemSearchResultsGridBindingImpl extends CellItemSearchResultsGridBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These views have ids but no expressions: mainImage goes to slot 4, recyclerView to 5 and
    // subTextEmptyMargin to 6. Slots 1 to 3 hold the name, sub text and price, which are found by
    // binding tags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.mainImage, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.subTextEmptyMargin, 6);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public CellItemSearchResultsGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root, three bound texts and three id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CellItemSearchResultsGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order maps slots to base fields: 4 is the image, 3 the price, 5 the list, 2 the sub text
    // and 6 the margin.
    super(bindingComponent, root, 0
        , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    // subText and price carry expressions, so their tags are cleared like the name's.
    this.subText.setTag(null);
    this.price.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The assignment drops a pending 0x1, which the 0x3 mask makes harmless.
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
        setItem((jp.tallevel.datamodel.ItemSummary) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable jp.tallevel.datamodel.ItemSummary Item) {
    this.mItem = Item;
    synchronized(this) {
        // The OR keeps a pending invalidate bit.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    // Deferred, so several setItem calls before the next pass bind only the last item.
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
        // The flags are zeroed under the lock so a set made during the bind triggers another pass.
        mDirtyFlags = 0;
    }
    // The field is read once so all three texts describe the same item.
    jp.tallevel.datamodel.ItemSummary item = mItem;
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String itemName = null;
        java.lang.String itemSubText = null;
        // A null item leaves the name and sub text null, which clears both views.
        if (item != null) {
            itemName = item.getName();
            itemSubText = item.getSubText();
        }
        java.lang.String itemPrice = null;
        // Both the item and its price object must be non-null, or the price text is cleared.
        if (item != null && item.getPrice() != null) {
            // TextUtils.isEmpty treats null and "" alike. So a sale of "" and a regular of "1,000"
            // gives "1,000", while a sale of "800" gives "800" whatever the regular price is.
            itemPrice = android.text.TextUtils.isEmpty(item.getPrice().getSale()) ? item.getPrice().getRegular() : item.getPrice().getSale();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subText, itemSubText);
        // All three texts are written together in each pass, even if only one value changed.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, itemPrice);
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
