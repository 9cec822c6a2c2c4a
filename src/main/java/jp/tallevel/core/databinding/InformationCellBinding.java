/*
 * Declares the abstract binding for the information_cell layout, exposing one image view and a
 * bindable information variable. The static inflate and bind factories pass
 * R.layout.information_cell to the data binding library, which builds the concrete subclass; the
 * forms without a component argument use DataBindingUtil's default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.Information;

/**
 * Binding for the information_cell layout: title and date of one information.
 */
public abstract class InformationCellBinding extends ViewDataBinding {
  /**
   * Image view from the layout, the only view this binding exposes as a field.
   */
  @NonNull
  public final ImageView mainImage;

  /**
   * Information last passed to the subclass's setInformation; getInformation returns it as stored,
   * possibly null.
   */
  @Bindable
  protected Information mInformation;

  /**
   * The subclass passes the image view here after finding it in the inflated hierarchy.
   */
  protected InformationCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mainImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainImage = mainImage;
  }

  @Nullable public Information getInformation() {
    return mInformation;
  }

  /**
   * Implemented by the subclass, so writing mInformation directly would skip whatever rebind
   * bookkeeping that implementation performs.
   */
  public abstract void setInformation(@Nullable Information information);

  @NonNull
  public static InformationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<InformationCellBinding>inflateInternal(inflater, R.layout.information_cell, root, attachToRoot, component);
  }

  @NonNull
  public static InformationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent; the caller must add the returned root itself.
    return ViewDataBinding.<InformationCellBinding>inflateInternal(inflater, R.layout.information_cell, null, false, component);
  }

  public static InformationCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InformationCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated information_cell hierarchy.
    return (InformationCellBinding)bind(component, view, R.layout.information_cell);
  }
}
