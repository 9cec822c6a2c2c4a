/*
 * Binds the fragment_item_detail layout, which is built from four included layouts (images, title,
 * description, spec) inside a SwipeRefreshLayout. Each include is exposed as its own typed
 * binding, which gives direct access to that section's views. The single variable is an ItemDetail
 * held in mItem. Callers set it through setItem, which the concrete subclass implements to mark
 * the item dirty and request a rebind. The inflate and bind overloads resolve to the
 * fragment_item_detail layout id.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.ItemDetail;

/**
 * Binding for the fragment_item_detail layout: an item: images, title and price, description, spec.
 */
public abstract class FragmentItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final ItemDetailDescriptionBinding itemDetailDescription;

  @NonNull
  public final ItemDetailImagesBinding itemDetailImages;

  @NonNull
  public final ItemDetailSpecBinding itemDetailSpec;

  @NonNull
  public final ItemDetailTitleBinding itemDetailTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Bindable, so setting it can notify observers of the item property. It stays null until setItem
   * is called.
   */
  @Bindable
  protected ItemDetail mItem;

  /**
   * The four include bindings are passed in ready-made. The subclass links them to this binding
   * after the super call returns.
   */
  protected FragmentItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemDetailDescriptionBinding itemDetailDescription,
      ItemDetailImagesBinding itemDetailImages,
      ItemDetailSpecBinding itemDetailSpec,
      ItemDetailTitleBinding itemDetailTitle,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDetailDescription = itemDetailDescription;
    this.itemDetailImages = itemDetailImages;
    this.itemDetailSpec = itemDetailSpec;
    this.itemDetailTitle = itemDetailTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns whatever setItem last stored, or null if it has never been called.
   */
  @Nullable public ItemDetail getItem() {
    return mItem;
  }

  /**
   * Implementations must store the item and schedule a rebind, and null is accepted.
   */
  public abstract void setItem(@Nullable ItemDetail item);

  @NonNull
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short form, which uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is used for layout parameters, and the inflated view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentItemDetailBinding>inflateInternal(inflater, R.layout.fragment_item_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to any parent.
    return ViewDataBinding.<FragmentItemDetailBinding>inflateInternal(inflater, R.layout.fragment_item_detail, null, false, component);
  }

  public static FragmentItemDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding was made for fragment_item_detail.
    return (FragmentItemDetailBinding)bind(component, view, R.layout.fragment_item_detail);
  }
}
