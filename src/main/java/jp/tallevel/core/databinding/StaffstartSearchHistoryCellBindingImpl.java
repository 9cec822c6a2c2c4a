/*
 * Displays a stored coordinate search as text: the string returned by getHistoryStoring in
 * StaffStartCoordinatesQueryParamKt is written into the cell's one text view. setParam sets dirty
 * bit 0x1 and invalidateAll sets 0x2. executeBindings clears the flags under lock before reading
 * the current param. The root and the text view are found by binding tags, leaving the id map
 * empty.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class StaffstartSearchHistoryCellBindingImpl extends StaffstartSearchHistoryCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public StaffstartSearchHistoryCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root LinearLayout and slot 1 is the history text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private StaffstartSearchHistoryCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Full refresh uses bit 0x2, above the 0x1 bit used for the param.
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
    // Only BR.param is accepted; any other id returns false and leaves the binding unchanged.
    if (BR.param == variableId) {
        setParam((jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setParam(@Nullable jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam Param) {
    this.mParam = Param;
    synchronized(this) {
        // OR preserves a pending full refresh, so a setParam right after construction still yields
        // a single pass with flags 0x3.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.param);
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
    jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam param = mParam;
    // Mask 0x3: either the new-param bit or the full-refresh bit triggers a rewrite.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String paramHistoryStoring = null;
        // A null param leaves the string null and so empties the text view; the helper is not
        // called with null.
        if (param != null) {
            paramHistoryStoring = jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParamKt.getHistoryStoring(param);
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, paramHistoryStoring);
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
