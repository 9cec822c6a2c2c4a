/*
 * Gives walkthrough_blank_view.xml a typed entry point for inflating or binding that layout. Every
 * inflate overload resolves to inflateInternal with the layout id R.layout.walkthrough_blank_view.
 * The overloads without a component fill in DataBindingUtil.getDefaultComponent() and call their
 * deprecated twins. The bind pair does the same for a view that already exists. Each call returns
 * this abstract type; the concrete object comes from the data binding machinery.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding of walkthrough_blank_view.xml: the views it holds by id and its variables.
 */
public abstract class WalkthroughBlankViewBinding extends ViewDataBinding {
  protected WalkthroughBlankViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is the number of observable fields the subclass watches; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WalkthroughBlankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalkthroughBlankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalkthroughBlankViewBinding>inflateInternal(inflater, R.layout.walkthrough_blank_view, root, attachToRoot, component);
  }

  @NonNull
  public static WalkthroughBlankViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalkthroughBlankViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated view detached, for the caller to
    // add itself.
    return ViewDataBinding.<WalkthroughBlankViewBinding>inflateInternal(inflater, R.layout.walkthrough_blank_view, null, false, component);
  }

  public static WalkthroughBlankViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalkthroughBlankViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from walkthrough_blank_view; bind looks up
    // the binding for that layout id.
    return (WalkthroughBlankViewBinding)bind(component, view, R.layout.walkthrough_blank_view);
  }
}
