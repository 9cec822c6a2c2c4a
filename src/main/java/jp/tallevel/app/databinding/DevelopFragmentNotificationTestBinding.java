/*
 * Holds the four views of the develop_fragment_notification_test layout: three text input layouts
 * and one button. It also offers static factories that either inflate that layout or attach to a
 * view already inflated from it. Overloads without a component fetch DataBindingUtil's default
 * component and pass it to the overload that takes one. That overload hands the layout id to
 * ViewDataBinding.inflateInternal, or to ViewDataBinding.bind for an existing view. No bindable
 * variables are declared, so the binding carries only view references.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import jp.tallevel.app.R;

/**
 * Binding of develop_fragment_notification_test.xml: the views it holds by id and its variables.
 */
public abstract class DevelopFragmentNotificationTestBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout bodyLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final TextInputLayout schemeLayout;

  @NonNull
  public final TextInputLayout titleLayout;

  /**
   * Receives views that the subclass has already looked up. The int is the number of observed
   * local fields and is passed straight to ViewDataBinding.
   */
  protected DevelopFragmentNotificationTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout bodyLayout,
      Button button,
      TextInputLayout schemeLayout,
      TextInputLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyLayout = bodyLayout;
    this.button = button;
    this.schemeLayout = schemeLayout;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static DevelopFragmentNotificationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopFragmentNotificationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: root may be null, and attachToRoot
    // decides whether the inflated view is added to root.
    return ViewDataBinding.<DevelopFragmentNotificationTestBinding>inflateInternal(inflater, R.layout.develop_fragment_notification_test, root, attachToRoot, component);
  }

  @NonNull
  public static DevelopFragmentNotificationTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopFragmentNotificationTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<DevelopFragmentNotificationTestBinding>inflateInternal(inflater, R.layout.develop_fragment_notification_test, null, false, component);
  }

  public static DevelopFragmentNotificationTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevelopFragmentNotificationTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from this layout id and returns that view's binding as this
    // type.
    return (DevelopFragmentNotificationTestBinding)bind(component, view, R.layout.develop_fragment_notification_test);
  }
}
