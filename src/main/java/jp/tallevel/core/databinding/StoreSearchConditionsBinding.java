/*
 * Exposes the single conditions text view of the store_search_conditions layout, along with
 * inflate and bind entry points. The short overloads add DataBindingUtil's default component and
 * forward. All paths end in inflateInternal or the base bind with
 * R.layout.store_search_conditions. An instance can stand alone or serve as the nested binding
 * that StoreSearchBinding holds for its include.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public abstract class StoreSearchConditionsBinding extends ViewDataBinding {
  /**
   * The only view exposed; the root frame stays private to the subclass.
   */
  @NonNull
  public final TextView conditions;

  /**
   * _localFieldCount is passed through to the base class. StoreSearchConditionsBindingImpl passes
   * 0 because it observes nothing.
   */
  protected StoreSearchConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conditions = conditions;
  }

  @NonNull
  public static StoreSearchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates store_search_conditions under root. The tree is added to root only when
    // attachToRoot is true and root is non-null.
    return ViewDataBinding.<StoreSearchConditionsBinding>inflateInternal(inflater, R.layout.store_search_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static StoreSearchConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller adds binding.getRoot() to a parent.
    return ViewDataBinding.<StoreSearchConditionsBinding>inflateInternal(inflater, R.layout.store_search_conditions, null, false, component);
  }

  public static StoreSearchConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreSearchConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding that the base bind returns for this layout.
    return (StoreSearchConditionsBinding)bind(component, view, R.layout.store_search_conditions);
  }
}
