/*
 * Holds the single container FrameLayout of activity_dedicated_barcode, together with the static
 * inflate and bind entry points for that layout. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads name
 * R.layout.activity_dedicated_barcode when calling into ViewDataBinding.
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
 * Binding of activity_dedicated_barcode.xml.
 */
public abstract class ActivityDedicatedBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  /**
   * container comes from the subclass's mapped view array and is final, so it cannot be replaced
   * afterwards.
   */
  protected ActivityDedicatedBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDedicatedBarcodeBinding>inflateInternal(inflater, R.layout.activity_dedicated_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, layout parameters declared on the root element are not applied until the
    // view is added to a container.
    return ViewDataBinding.<ActivityDedicatedBarcodeBinding>inflateInternal(inflater, R.layout.activity_dedicated_barcode, null, false, component);
  }

  public static ActivityDedicatedBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDedicatedBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view; the cast relies on view being the root of this
    // layout.
    return (ActivityDedicatedBarcodeBinding)bind(component, view, R.layout.activity_dedicated_barcode);
  }
}
