/*
 * Exposes the four views of the fragment_startup_select layout (two texts and two buttons) and
 * holds a bindable StartupSelectView model that supplies their content. setModel is left abstract,
 * so the subclass decides how a new model is flagged and pushed into the views, while getModel
 * simply returns the stored field. Static inflate and bind methods create the binding for
 * R.layout.fragment_startup_select, using DataBindingUtil.getDefaultComponent() when no component
 * is passed.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView;

/**
 * Binding of fragment_startup_select.xml: the views it holds by id and its variables.
 */
public abstract class FragmentStartupSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button restoreButton;

  @NonNull
  public final Button startUsingButton;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @Bindable
  protected StartupSelectView mModel;

  /**
   * Views arrive from the subclass already cast and are assigned once. The model starts as null.
   */
  protected FragmentStartupSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button restoreButton,
      Button startUsingButton,
      TextView text1,
      TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.restoreButton = restoreButton;
    this.startUsingButton = startUsingButton;
    this.text1 = text1;
    this.text2 = text2;
  }

  /**
   * An implementation must store the model and schedule a rebind, or the texts never change.
   */
  public abstract void setModel(@Nullable StartupSelectView model);

  /**
   * Returns null until setModel has been called.
   */
  @Nullable
  public StartupSelectView getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupSelectBinding>inflateInternal(inflater, R.layout.fragment_startup_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupSelectBinding>inflateInternal(inflater, R.layout.fragment_startup_select, null, false, component);
  }

  /**
   * Expects the root of a tree inflated from fragment_startup_select.
   */
  public static FragmentStartupSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStartupSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStartupSelectBinding)bind(component, view, R.layout.fragment_startup_select);
  }
}
