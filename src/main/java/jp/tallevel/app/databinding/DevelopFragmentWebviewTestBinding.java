/*
 * Holds the six views of the develop_fragment_webview_test layout. These are a URL text input
 * layout, a radio group with three radio buttons, and a button. The class also offers static
 * factories that inflate that layout or bind to an existing view from it. Overloads without a
 * component use DataBindingUtil's default component and delegate to the overload that takes one.
 * That overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id.
 * No bindable variables are declared, so the class exposes view references only.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import jp.tallevel.app.R;

/**
 * Binding of develop_fragment_webview_test.xml: the views it holds by id and its variables.
 */
public abstract class DevelopFragmentWebviewTestBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final RadioButton radioButtonChromeCustomTabs;

  @NonNull
  public final RadioButton radioButtonSystemBrowser;

  @NonNull
  public final RadioButton radioButtonWebview;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextInputLayout urlLayout;

  /**
   * Parameters are in alphabetical field order, not layout order. The subclass must pass each view
   * from the matching slot. The int is the observed local field count, passed to ViewDataBinding
   * unchanged.
   */
  protected DevelopFragmentWebviewTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button,
      RadioButton radioButtonChromeCustomTabs,
      RadioButton radioButtonSystemBrowser,
      RadioButton radioButtonWebview,
      RadioGroup radioGroup,
      TextInputLayout urlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.radioButtonChromeCustomTabs = radioButtonChromeCustomTabs;
    this.radioButtonSystemBrowser = radioButtonSystemBrowser;
    this.radioButtonWebview = radioButtonWebview;
    this.radioGroup = radioGroup;
    this.urlLayout = urlLayout;
  }

  @NonNull
  public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the new view is added to root, as in
    // LayoutInflater.
    return ViewDataBinding.<DevelopFragmentWebviewTestBinding>inflateInternal(inflater, R.layout.develop_fragment_webview_test, root, attachToRoot, component);
  }

  @NonNull
  public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller adds the returned root view.
    return ViewDataBinding.<DevelopFragmentWebviewTestBinding>inflateInternal(inflater, R.layout.develop_fragment_webview_test, null, false, component);
  }

  public static DevelopFragmentWebviewTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevelopFragmentWebviewTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout id, cast to this type.
    return (DevelopFragmentWebviewTestBinding)bind(component, view, R.layout.develop_fragment_webview_test);
  }
}
