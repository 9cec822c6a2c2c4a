/*
 * Gives typed access to the store_conditions_menu layout and creates bindings for it, either by
 * inflating or by attaching to an existing view. Each inflate and bind overload without a
 * component argument supplies DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * counterpart, which hands the layout id to ViewDataBinding. clearTextView is the one exposed
 * view, and the subclass constructor fills it in from the mapped view array.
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

/**
 * Binding of store_conditions_menu.xml: the clear action of the conditions menu
 */
public abstract class StoreConditionsMenuBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView clearTextView;

  /**
   * Subclasses pass the observable field count through to ViewDataBinding, along with the view
   * mapped for clearTextView.
   */
  protected StoreConditionsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView clearTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearTextView = clearTextView;
  }

  @NonNull
  public static StoreConditionsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreConditionsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreConditionsMenuBinding>inflateInternal(inflater, R.layout.store_conditions_menu, root, attachToRoot, component);
  }

  @NonNull
  public static StoreConditionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreConditionsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and its layout params are not
    // resolved against a container.
    return ViewDataBinding.<StoreConditionsMenuBinding>inflateInternal(inflater, R.layout.store_conditions_menu, null, false, component);
  }

  public static StoreConditionsMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreConditionsMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from store_conditions_menu, then narrows it
    // to this type.
    return (StoreConditionsMenuBinding)bind(component, view, R.layout.store_conditions_menu);
  }
}
