/*
 * Keeps a favorite brand cell's views in step with its brand view model. setBrand stores the
 * model, sets bit 0x1 in mDirtyFlags and asks for a rebind, while invalidateAll sets bit 0x2.
 * Later, executeBindings reads and clears the flags under the object lock and, if either bit is
 * set, copies the brand's name, selection state and image into the text view, check box and image
 * view. Every access to the flags synchronizes on this instance, so a setter and a binding pass
 * don't lose each other's bits.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FavoriteBrandCellBindingImpl extends FavoriteBrandCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the image view is found by id; it sits at index 3 of the bindings array, after the root
    // (0), the name text view (1) and the check box (2).
    sViewsWithIds.put(R.id.image, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public FavoriteBrandCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills an array of 4 views, which the private constructor then
    // unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FavoriteBrandCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.check.setTag(null);
    // Links the root view to this binding, so a later bind(view) on the same root returns this
    // instance.
    setRootTag(root);
    // Schedules a first pass so the views are filled even before any brand is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 is enough: executeBindings tests the mask 0x3, which covers this bit and
        // the brand bit alike.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Bindings stay pending while any bit is set; only executeBindings clears them.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.brand is accepted; other ids return false so the caller learns the variable doesn't
    // belong to this layout. The cast throws ClassCastException for a value of another type, while
    // null passes.
    if (BR.brand == variableId) {
        setBrand((jp.tallevel.brand.domain.model.FavoriteBrandViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBrand(@Nullable jp.tallevel.brand.domain.model.FavoriteBrandViewModel Brand) {
    this.mBrand = Brand;
    synchronized(this) {
        // OR rather than assign, so a pending 0x2 from invalidateAll survives.
        mDirtyFlags |= 0x1L;
    }
    // Informs property listeners that the bindable brand changed, before the rebind is requested.
    notifyPropertyChanged(BR.brand);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and clearing in one locked step means a setBrand arriving after this point sets
        // a fresh bit and gets a pass of its own.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.brand.domain.model.FavoriteBrandViewModel brand = mBrand;
    // Example: after construction the flags are 0x2, after setBrand alone 0x1; both give a nonzero
    // result with 0x3, so the views rebind, while flags of 0 skip the whole block.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String brandName = null;
        boolean brandIsSelected = false;
        android.net.Uri brandImage = null;
        // A null brand leaves null text and an unchecked box; for a non-null brand,
        // getFavoriteBrand() is dereferenced twice without a check.
        if (brand != null) {
            brandName = brand.getFavoriteBrand().getName();
            brandImage = brand.getFavoriteBrand().getImage();
            brandIsSelected = brand.isSelected();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, brandName);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.check, brandIsSelected);
        // The loader runs only for a non-null image; otherwise this pass does not touch the image
        // view.
        if (brandImage != null) {
            jp.tallevel.core.toolkit.image.MGReImageLoader.Companion.load(this.image.getContext(), brandImage).into(this.image);
        }
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
