/*
 * Holds the views of the store conditions screen and creates bindings for the
 * fragment_store_conditions layout. The inflate and bind overloads share one layout id. Those
 * without a component fall back to DataBindingUtil's default component, then delegate to the
 * deprecated overloads that pass it on. The four view fields are final and set once by the
 * constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

public abstract class FragmentStoreConditionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button submitButton;

  /**
   * The arguments come already cast from a subclass's bindings array. Their order here fixes the
   * order that any subclass must pass them in.
   */
  protected FragmentStoreConditionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, View divider, RecyclerView recyclerView,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
  }

  /**
   * With a parent and attachToRoot false, the inflated root gets the parent's layout params but is
   * not added to it.
   */
  @NonNull
  public static FragmentStoreConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStoreConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStoreConditionsBinding>inflateInternal(inflater, R.layout.fragment_store_conditions, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is detached.
   */
  @NonNull
  public static FragmentStoreConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStoreConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStoreConditionsBinding>inflateInternal(inflater, R.layout.fragment_store_conditions, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_store_conditions.
   */
  public static FragmentStoreConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStoreConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view's layout is fragment_store_conditions.
    return (FragmentStoreConditionsBinding)bind(component, view, R.layout.fragment_store_conditions);
  }
}
