/*
 * Provides the single ImageView back button of back_button_layout as a typed field, along with the
 * usual static factories. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.back_button_layout. The bind overloads reach ViewDataBinding.bind with the same id. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() first.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of back_button_layout.xml: the views it holds by id and its variables.
 */
public abstract class BackButtonLayoutBinding extends ViewDataBinding {
  /**
   * The ImageView is the layout's root, so this field refers to the whole inflated view.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * One view parameter, because the layout has only one view.
   */
  protected BackButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  @NonNull
  public static BackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. attachToRoot decides whether the image is added to root
    // immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BackButtonLayoutBinding>inflateInternal(inflater, R.layout.back_button_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the view itself.
    return ViewDataBinding.<BackButtonLayoutBinding>inflateInternal(inflater, R.layout.back_button_layout, null, false, component);
  }

  public static BackButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BackButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view inflated from back_button_layout and returns it as this type.
    return (BackButtonLayoutBinding)bind(component, view, R.layout.back_button_layout);
  }
}
