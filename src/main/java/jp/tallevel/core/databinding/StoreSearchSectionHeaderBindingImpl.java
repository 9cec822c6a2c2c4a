/*
 * Binds a StoreSearchSectionHeader value to a header layout by writing the header's city into a
 * text view. setSectionHeader stores the value, marks bit 0x1 dirty and requests a rebind, while
 * invalidateAll marks bit 0x2. executeBindings takes a snapshot of the flags. When either bit is
 * set, it reads getCity() from the current header and writes the result to cityText.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;

public class StoreSearchSectionHeaderBindingImpl extends StoreSearchSectionHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No views are looked up by id. Both slots, the root layout at 0 and the city text at 1, come
    // from the tree itself.
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.LinearLayout headerLayout;
  @NonNull
  private final android.widget.TextView cityText;

  public StoreSearchSectionHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private StoreSearchSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: the header is held as a plain variable and is not observed. Changes
    // inside it show only after setSectionHeader or invalidateAll.
    super(bindingComponent, root, 0
        );
    this.headerLayout = (android.widget.LinearLayout) bindings[0];
    this.headerLayout.setTag(null);
    this.cityText = (android.widget.TextView) bindings[1];
    this.cityText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is full invalidation and is distinct from bit 0x1, which marks a new header.
        // Both fall inside the 0x3 mask used in executeBindings.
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
    // Only BR.sectionHeader is accepted. Any other id returns false and changes nothing, so a
    // generic caller can tell the variable was ignored.
    if (BR.sectionHeader == variableId) {
      setSectionHeader((jp.tallevel.store.domain.model.StoreSearchSectionHeader) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSectionHeader(@Nullable jp.tallevel.store.domain.model.StoreSearchSectionHeader SectionHeader) {
    this.mSectionHeader = SectionHeader;
    synchronized(this) {
        // Setting the same header again still marks it dirty, because nothing compares it with the
        // previous value.
        mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that the property changed, before the rebind is
    // scheduled.
    notifyPropertyChanged(BR.sectionHeader);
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
        // Copying and clearing the flags under the lock means a change that lands while views are
        // being set marks fresh bits for the next pass instead of being wiped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.store.domain.model.StoreSearchSectionHeader sectionHeader = mSectionHeader;
    java.lang.String sectionHeaderCity = null;

    // The 0x3 mask combines both causes. For example, after a new header the flags are 0x1, and
    // since 0x1 & 0x3 is nonzero, the city is read again.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null header leaves sectionHeaderCity null, and that null is then written to the text
        // view.
        if (sectionHeader != null) {
          sectionHeaderCity = sectionHeader.getCity();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Uses the same mask, so the text view is written only on passes where the city was
        // recomputed; otherwise it keeps its last text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, sectionHeaderCity);
    }
  }
  // starts with every bit set so the first pass binds everything
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
