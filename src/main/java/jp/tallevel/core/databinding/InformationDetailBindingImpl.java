/*
 * Fills the information_detail layout from an Information object and a link listener. Three dirty
 * bits track work: 0x1 for information, 0x2 for the listener and 0x4 for invalidate-all. Setters
 * and invalidateAll set bits under the object's lock and request a rebind. executeBindings
 * snapshots and clears the bits, then updates title, date and button label when information or
 * everything changed, and the description whenever any bit is set, since only the description uses
 * the listener.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class InformationDetailBindingImpl extends InformationDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The image view has no expression of its own, so it is located by id at slot 5; slots 1 to 4
    // come from the layout's binding markers.
    sViewsWithIds.put(R.id.imageView, 5);
  }
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public InformationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, 0 to 5: the root scroll view, three TextViews, the detail button and the image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private InformationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[5]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    // detailBtn is owned by the parent class but is bound here, so its marker tag is cleared like
    // the other bound views.
    this.detailBtn.setTag(null);
    setRootTag(root);
    // Called after all fields are set so the first binding pass writes into fully assigned views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit; it is included in both masks in executeBindings, so every
        // view is rewritten.
        mDirtyFlags = 0x4L;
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
    if (BR.information == variableId) {
        setInformation((jp.tallevel.datamodel.Information) variable);
    }
    else if (BR.listener == variableId) {
        // The cast fails if a value of another type is passed under the listener id.
        setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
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
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.information);
    super.requestRebind();
  }

  @Override
  public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
        // Only the listener changed, so only the description branch, masked by 0x7, will run.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listener);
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
        // Snapshot and clear happen together under the lock so concurrent setter calls are not
        // lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.datamodel.Information information = mInformation;
    jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
    // Mask 0x5 is information or invalidate-all. Example: after only setListener the flags are
    // 0x2, 0x2 & 0x5 is 0, so title, date and button label are left untouched.
    if ((dirtyFlags & 0x5L) != 0) {
        java.lang.String informationTitle = null;
        java.lang.String informationDate = null;
        java.lang.String informationLinkLabel = null;
        if (information != null) {
            informationTitle = information.getTitle();
            informationDate = jp.tallevel.datamodel.extensions.DateKt.getDateStr(information.getPublishedAt());
            // The button label comes from the same Information as the texts above; with no
            // information all three receive null.
            informationLinkLabel = information.getLinkLabel();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, informationTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, informationDate);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailBtn, informationLinkLabel);
    }
    // Mask 0x7 covers all three bits, because the description depends on both information and
    // listener; in the example above, 0x2 & 0x7 is non-zero.
    if ((dirtyFlags & 0x7L) != 0) {
        java.lang.String informationDescription = null;
        if (information != null) {
            informationDescription = information.getDescription();
        }
        // Plain text is set first, then setupDescription receives the same string and listener;
        // the last argument is passed as null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, informationDescription);
        jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.mboundView3, informationDescription, listener, null);
    }
  }
  /**
   * All bits stay set only until the constructor's invalidateAll replaces them with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
