/*
 * Abstract binding for cell_item_detail_spec. It holds a SpecItem variable and provides the
 * factories that inflate or attach the layout. The subclass implements setSpec, and getSpec
 * returns whatever was set last. Factories without a component use DataBindingUtil's default
 * component before calling inflateInternal or the base bind with this layout's id.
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

import jp.tallevel.core.R;
import jp.tallevel.datamodel.ItemDetail.Spec.SpecItem;

/**
 * Binding for the cell_item_detail_spec layout: one spec row: title and value.
 */
public abstract class CellItemDetailSpecBinding extends ViewDataBinding {
  /**
   * Null until setSpec runs. The annotation ties change notifications to the spec id.
   */
  @Bindable
  protected SpecItem mSpec;

  protected CellItemDetailSpecBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable public SpecItem getSpec() {
    return mSpec;
  }

  /**
   * The implementation stores the value, marks it dirty, notifies the spec id and requests a
   * rebind.
   */
  public abstract void setSpec(@Nullable SpecItem spec);

  @NonNull
  public static CellItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete binding is chosen by the layout id.
    return ViewDataBinding.<CellItemDetailSpecBinding>inflateInternal(inflater, R.layout.cell_item_detail_spec, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the row is not attached and gets no parent layout parameters.
    return ViewDataBinding.<CellItemDetailSpecBinding>inflateInternal(inflater, R.layout.cell_item_detail_spec, null, false, component);
  }

  public static CellItemDetailSpecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemDetailSpecBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (CellItemDetailSpecBinding)bind(component, view, R.layout.cell_item_detail_spec);
  }
}
