/*
 * Fills a search condition cell from a SelectorViewModelInterface: display() becomes the title
 * text and isSelected() the check box state. setItem raises dirty bit 0x1 and invalidateAll raises
 * bit 0x2. executeBindings takes both under lock and rewrites the two views when either is set.
 * The border view is found by id and left alone.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class StaffstartSearchSelectorCellBindingImpl extends StaffstartSearchSelectorCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the border lacks an expression, so only it needs an id; it lands in slot 3.
    sViewsWithIds.put(R.id.border, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public StaffstartSearchSelectorCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private StaffstartSearchSelectorCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3, 2 and 1 become border, check and title, in that order.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the binding tags of the two bound views after capturing them.
    this.title.setTag(null);
    this.check.setTag(null);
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
    if (BR.item == variableId) {
        setItem((jp.tallevel.staffstart.domain.model.SelectorViewModelInterface) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable jp.tallevel.staffstart.domain.model.SelectorViewModelInterface Item) {
    this.mItem = Item;
    synchronized(this) {
        // OR keeps a pending full-refresh bit, so 0x2 | 0x1 = 0x3 and one pass covers both.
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
    jp.tallevel.staffstart.domain.model.SelectorViewModelInterface item = mItem;
    // Either bit passes the 0x3 mask, so a new model and invalidateAll both refresh the views.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String itemDisplay = null;
        boolean itemIsSelected = false;
        // Without a model the title text becomes null and the box unchecked, since itemIsSelected
        // starts as false.
        if (item != null) {
            itemDisplay = item.display();
            itemIsSelected = item.isSelected();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemDisplay);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.check, itemIsSelected);
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
