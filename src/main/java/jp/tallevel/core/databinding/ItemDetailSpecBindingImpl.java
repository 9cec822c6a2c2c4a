/*
 * Binds a Spec into the item_detail_spec layout. The root LinearLayout is visible only while a
 * spec is set, and two text views show the spec's headline and note. setSpec and invalidateAll set
 * bits in a flag word guarded by the object's lock, then ask for a rebind. executeBindings later
 * takes and clears those bits and writes to the views. The constructor maps and stores every view
 * before calling invalidateAll, because the first pass touches all three expression targets.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class ItemDetailSpecBindingImpl extends ItemDetailSpecBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the RecyclerView is looked up by id. Slots 0 to 2 hold the root and the two text views,
    // which have no id entry here.
    sViewsWithIds.put(R.id.recyclerView, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public ItemDetailSpecBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 4: the root, the headline view, the note view and the RecyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemDetailSpecBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Sets the invalidate bit, so the first pass writes visibility and both texts even before any
    // spec is given. With no spec, the root ends up GONE.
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
    if (BR.spec == variableId) {
        setSpec((jp.tallevel.datamodel.ItemDetail.Spec) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSpec(@Nullable jp.tallevel.datamodel.ItemDetail.Spec Spec) {
    this.mSpec = Spec;
    synchronized(this) {
        // OR keeps any pending invalidate bit. The 0x3 mask in executeBindings accepts either bit.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.spec);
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
    jp.tallevel.datamodel.ItemDetail.Spec spec = mSpec;
    // Either bit triggers a full write. For example, flags of 0x2 after construction or 0x1 after
    // setSpec both give a non-zero result when ANDed with 0x3.
    if ((dirtyFlags & 0x3L) != 0) {
        // These null defaults mean that clearing the spec empties both text views as well as
        // hiding the root.
        java.lang.String specHeadline = null;
        java.lang.String specNote = null;
        if (spec != null) {
            specHeadline = spec.getHeadline();
            specNote = spec.getNote();
        }
        // GONE rather than INVISIBLE, so a missing spec also gives up the layout's space in its
        // parent.
        this.mboundView0.setVisibility(spec == null ? android.view.View.GONE : android.view.View.VISIBLE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, specHeadline);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, specNote);
    }
  }
  /**
   * Starts with all bits set until the constructor's invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
