/*
 * Gives typed access to the favorite_brand_cell layout: a check box, an image view and a bindable
 * brand view model. Callers either build the view tree with one of the static inflate methods or
 * wrap a tree that already exists with bind. Both routes go through ViewDataBinding, which picks
 * the concrete subclass for the layout resource. The brand setter is abstract, so the subclass
 * decides how a new brand marks the views for rebinding, while getBrand only reads the shared
 * field.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.brand.domain.model.FavoriteBrandViewModel;
import jp.tallevel.core.R;

/**
 * Binding for the favorite_brand_cell layout: one brand with its selection mark.
 */
public abstract class FavoriteBrandCellBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageView image;

  /**
   * Last brand passed to setBrand, null until then; the subclass reads it at binding time, not
   * when it is set.
   */
  @Bindable
  protected FavoriteBrandViewModel mBrand;

  protected FavoriteBrandCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox check,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.image = image;
  }

  @Nullable public FavoriteBrandViewModel getBrand() {
    return mBrand;
  }

  public abstract void setBrand(@Nullable FavoriteBrandViewModel brand);

  @NonNull
  public static FavoriteBrandCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent held by DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteBrandCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated tree, and attachToRoot decides whether the
    // tree is also added to it.
    return ViewDataBinding.<FavoriteBrandCellBinding>inflateInternal(inflater, R.layout.favorite_brand_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FavoriteBrandCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteBrandCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FavoriteBrandCellBinding>inflateInternal(inflater, R.layout.favorite_brand_cell, null, false, component);
  }

  public static FavoriteBrandCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FavoriteBrandCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from favorite_brand_cell and
    // casts it to this type.
    return (FavoriteBrandCellBinding)bind(component, view, R.layout.favorite_brand_cell);
  }
}
