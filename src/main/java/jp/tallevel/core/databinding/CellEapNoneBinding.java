/*
 * Exposes the message TextView of the cell_eap_none layout to callers. Every static inflate and
 * bind method passes the layout id to a ViewDataBinding helper. The overloads without a component
 * fill in DataBindingUtil's default component. The class is abstract, so each returned object is a
 * concrete subclass.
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

/**
 * Binding of cell_eap_none.xml: the views it holds by id and its variables.
 */
public abstract class CellEapNoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the subclass shown passes
   * 0.
   */
  protected CellEapNoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
  }

  @NonNull
  public static CellEapNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellEapNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; with a null root nothing is
    // attached.
    return ViewDataBinding.<CellEapNoneBinding>inflateInternal(inflater, R.layout.cell_eap_none, root, attachToRoot, component);
  }

  @NonNull
  public static CellEapNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellEapNoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<CellEapNoneBinding>inflateInternal(inflater, R.layout.cell_eap_none, null, false, component);
  }

  /**
   * Use only on a view inflated from cell_eap_none, because the two-argument form casts the result
   * to this type.
   */
  public static CellEapNoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellEapNoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the helper which binding to build, and the cast depends on it.
    return (CellEapNoneBinding)bind(component, view, R.layout.cell_eap_none);
  }
}
