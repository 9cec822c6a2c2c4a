/*
 * Declares the binding type for the staffstart_sns_cell layout. It keeps a reference to the cell's
 * icon view and one bindable Sns value, and leaves setSns and the view updates to a concrete
 * subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id,
 * and both bind overloads wrap a view that is already inflated. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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
import jp.tallevel.datamodel.staffstart.StaffFull.Sns;

/**
 * Binding for the staffstart_sns_cell layout.
 */
public abstract class StaffstartSnsCellBinding extends ViewDataBinding {
  /**
   * Icon view of the cell, set once at construction and never null.
   */
  @NonNull
  public final ImageView snsIcon;

  /**
   * Current Sns value. It is null until setSns is called and is read back through getSns.
   */
  @Bindable
  protected Sns mSns;

  protected StaffstartSnsCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView snsIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snsIcon = snsIcon;
  }

  @Nullable public Sns getSns() {
    return mSns;
  }

  /**
   * Abstract here, so the storing and any rebinding happen in the subclass.
   */
  public abstract void setSns(@Nullable Sns sns);

  @NonNull
  public static StaffstartSnsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartSnsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StaffstartSnsCellBinding>inflateInternal(inflater, R.layout.staffstart_sns_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartSnsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartSnsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view to a hierarchy.
    return ViewDataBinding.<StaffstartSnsCellBinding>inflateInternal(inflater, R.layout.staffstart_sns_cell, null, false, component);
  }

  public static StaffstartSnsCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartSnsCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from staffstart_sns_cell.
    return (StaffstartSnsCellBinding)bind(component, view, R.layout.staffstart_sns_cell);
  }
}
