/*
 * Binds one Information object into a cell layout rooted in a LinearLayout. The title goes into
 * one TextView and the publish date, formatted by DateKt.getDateStr, into another; the image view
 * is only handed to the parent binding. setInformation and invalidateAll record pending work as
 * bits in mDirtyFlags under the object's lock and request a rebind. executeBindings later takes
 * and clears those bits in one locked step and rewrites both texts if either bit is set.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class InformationCellBindingImpl extends InformationCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The image view has no binding expression, so it is found by id and stored at slot 3; slots 1
    // and 2 are filled by mapBindings from the layout's own binding markers.
    sViewsWithIds.put(R.id.mainImage, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public InformationCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 4 slots, indexes 0 to 3, which the private constructor casts
    // to the expected view types.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private InformationCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the view's tag after mapBindings has used it to locate the view, leaving the tag free
    // for other code.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Must run last, once every view field is assigned, because it schedules the first
    // executeBindings pass that writes into those views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means "rebind everything". Assigning it, rather than OR-ing it, also drops any
        // pending 0x1, since 0x2 alone already passes the 0x3 test in executeBindings.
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
    // Unknown ids return false so the caller can tell the variable is not part of this layout; a
    // non-Information value for this id fails the cast.
    if (BR.information == variableId) {
        setInformation((jp.tallevel.datamodel.Information) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInformation(@Nullable jp.tallevel.datamodel.Information Information) {
    this.mInformation = Information;
    synchronized(this) {
        // Bit 0x1 marks the information variable as changed; OR keeps any other pending bit
        // intact.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.information);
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
        // Reading and zeroing the flags inside one lock means a setter racing with this pass sets
        // fresh bits, which trigger a later pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.Information information = mInformation;
    // Example: right after construction the flags are 0x2, 0x2 & 0x3 is non-zero, so both texts
    // are written, as null if no information is set yet.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String informationTitle = null;
        java.lang.String informationDate = null;
        // With a null information, both TextViews receive null text rather than keeping their old
        // values.
        if (information != null) {
            informationTitle = information.getTitle();
            informationDate = jp.tallevel.datamodel.extensions.DateKt.getDateStr(information.getPublishedAt());
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, informationTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, informationDate);
    }
  }
  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
