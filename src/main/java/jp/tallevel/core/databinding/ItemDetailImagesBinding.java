/*
 * Gives typed access to the item_detail_images layout: an image frame holding a ViewPager and an
 * indicator row, plus a bindable ItemDetail. Callers get an instance from the static inflate or
 * bind overloads. Each overload ends at the library call with this layout's resource id and a
 * binding component. The concrete subclass supplies setItem and the rebinding that it triggers.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.ItemDetail;

/**
 * Binding for the item_detail_images layout.
 */
public abstract class ItemDetailImagesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout imageIndicator;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected ItemDetail mItem;

  /**
   * The three view references arrive already resolved from the inflated layout and are stored in
   * final fields, so they stay the same for the binding's whole life.
   */
  protected ItemDetailImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout imageIndicator,
      FrameLayout imageLayout,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIndicator = imageIndicator;
    this.imageLayout = imageLayout;
    this.viewpager = viewpager;
  }

  @Nullable public ItemDetail getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable ItemDetail item);

  /**
   * Uses the process-wide default component from DataBindingUtil and delegates to the
   * four-argument overload.
   */
  @NonNull
  public static ItemDetailImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. When it is false, a
    // non-null root still supplies the layout parameters.
    return ViewDataBinding.<ItemDetailImagesBinding>inflateInternal(inflater, R.layout.item_detail_images, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root view is detached and has no parent layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<ItemDetailImagesBinding>inflateInternal(inflater, R.layout.item_detail_images, null, false, component);
  }

  public static ItemDetailImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailImagesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated. The layout id tells the library which binding to
    // build for that view.
    return (ItemDetailImagesBinding)bind(component, view, R.layout.item_detail_images);
  }
}
