/*
 * Holds a typed reference to the single text view of the side-menu cell layout. Static factories
 * inflate R.layout.cell_sidemenu_sample_test or wrap an existing view. Overloads without a
 * component use DataBindingUtil.getDefaultComponent() and forward to the component-taking forms.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding of cell_sidemenu_sample_test.xml: the views it holds by id and its variables.
 */
public abstract class CellSidemenuSampleTestBinding extends ViewDataBinding {
  /**
   * The cell's only public view reference; the root is not exposed as a field here.
   */
  @NonNull
  public final TextView text;

  /**
   * Takes one view after the base arguments.
   */
  protected CellSidemenuSampleTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  /**
   * attachToRoot true adds the tree to root; false only borrows root's layout params.
   */
  @NonNull
  public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellSidemenuSampleTestBinding>inflateInternal(inflater, R.layout.cell_sidemenu_sample_test, root, attachToRoot, component);
  }

  @NonNull
  public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the cell's root is returned detached for the caller to attach.
    return ViewDataBinding.<CellSidemenuSampleTestBinding>inflateInternal(inflater, R.layout.cell_sidemenu_sample_test, null, false, component);
  }

  public static CellSidemenuSampleTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSidemenuSampleTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cell_sidemenu_sample_test.
    return (CellSidemenuSampleTestBinding)bind(component, view, R.layout.cell_sidemenu_sample_test);
  }
}
