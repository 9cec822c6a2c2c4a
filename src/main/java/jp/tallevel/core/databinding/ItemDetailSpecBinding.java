/*
 * Gives typed access to the item_detail_spec layout: a RecyclerView referenced by id, plus a
 * bindable Spec. Every static inflate and bind overload ends at the library call with this
 * layout's resource id. The implementing subclass supplies setSpec, which drives the visibility
 * and text of the layout's other views.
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
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.ItemDetail.Spec;

/**
 * Binding for the item_detail_spec layout: spec headline, note and rows.
 */
public abstract class ItemDetailSpecBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Current spec, or null. The implementing subclass treats null as a reason to hide the whole
   * layout.
   */
  @Bindable
  protected Spec mSpec;

  /**
   * Only the RecyclerView is exposed here. The text views filled from the spec are kept private in
   * the subclass.
   */
  protected ItemDetailSpecBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @Nullable public Spec getSpec() {
    return mSpec;
  }

  public abstract void setSpec(@Nullable Spec spec);

  @NonNull
  public static ItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDetailSpecBinding>inflateInternal(inflater, R.layout.item_detail_spec, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no parent layout parameters until the caller
    // attaches it.
    return ViewDataBinding.<ItemDetailSpecBinding>inflateInternal(inflater, R.layout.item_detail_spec, null, false, component);
  }

  public static ItemDetailSpecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailSpecBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from item_detail_spec.
    return (ItemDetailSpecBinding)bind(component, view, R.layout.item_detail_spec);
  }
}
