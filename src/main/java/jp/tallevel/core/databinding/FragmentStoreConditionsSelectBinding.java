/*
 * Holds typed references to the three named views of the store conditions layout: a list, a
 * divider and a submit button. Static factories inflate the layout or bind an existing root, and
 * each reaches inflateInternal or bind with R.layout.fragment_store_conditions_select. The
 * concrete subclass fills the fields from its bindings array. No bindable variable is declared.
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
 * Binding of fragment_store_conditions_select.xml.
 */
public abstract class FragmentStoreConditionsSelectBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only generic View calls, such as changing visibility, apply without
   * a cast.
   */
  @NonNull
  public final android.view.View divider;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.Button submitButton;

  /**
   * Parameter order must match the concrete constructor's casts, where divider is bindings[2],
   * recyclerView is bindings[1] and submitButton is bindings[3].
   */
  protected FragmentStoreConditionsSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View divider,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
  }

  /**
   * Default-component form. attachToRoot false leaves adding the root to the caller.
   */
  @NonNull
  public static FragmentStoreConditionsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStoreConditionsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStoreConditionsSelectBinding>inflateInternal(inflater, R.layout.fragment_store_conditions_select, root, attachToRoot, component);
  }

  /**
   * With no parent the inflater ignores the root's layout_ attributes.
   */
  @NonNull
  public static FragmentStoreConditionsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStoreConditionsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentStoreConditionsSelectBinding>inflateInternal(inflater, R.layout.fragment_store_conditions_select, null, false, component);
  }

  /**
   * Wraps an already inflated root of this layout without inflating it again.
   */
  public static FragmentStoreConditionsSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStoreConditionsSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_store_conditions_select.
    return (FragmentStoreConditionsSelectBinding)bind(component, view, R.layout.fragment_store_conditions_select);
  }
}
