/*
 * Declares the typed handle for the item_detail_description layout. It exposes the description
 * TextView, online store Button and read-all TextView as public fields, plus one bindable
 * ItemDetail variable whose setter a subclass implements. Instances come from the static inflate
 * overloads or from bind on a view already inflated from that layout. The overloads without a
 * component argument use DataBindingUtil's default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.ItemDetail;

/**
 * Binding for the item_detail_description layout: item description with read-all and the online store link.
 */
public abstract class ItemDetailDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button onlineStoreButton;

  @NonNull
  public final TextView readAll;

  @Bindable
  protected ItemDetail mItem;

  protected ItemDetailDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionText,
      Button onlineStoreButton,
      TextView readAll) {
    // The subclass passes 0, so no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.onlineStoreButton = onlineStoreButton;
    this.readAll = readAll;
  }

  @Nullable public ItemDetail getItem() {
    return mItem;
  }

  /**
   * Implementations defer the view update to the next binding pass.
   */
  public abstract void setItem(@Nullable ItemDetail item);

  @NonNull
  public static ItemDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_detail_description and casts the result to this type.
    return ViewDataBinding.<ItemDetailDescriptionBinding>inflateInternal(inflater, R.layout.item_detail_description, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the result stays unattached.
    return ViewDataBinding.<ItemDetailDescriptionBinding>inflateInternal(inflater, R.layout.item_detail_description, null, false, component);
  }

  public static ItemDetailDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view came from another layout.
    return (ItemDetailDescriptionBinding)bind(component, view, R.layout.item_detail_description);
  }
}
