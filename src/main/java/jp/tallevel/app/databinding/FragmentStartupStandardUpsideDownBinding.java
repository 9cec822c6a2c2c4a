/*
 * Exposes the same four view fields as the standard startup binding (login and start buttons, term
 * text, toolbar), but ties them to the fragment_startup_standard_upside_down layout. Static
 * inflate methods inflate that layout through ViewDataBinding.inflateInternal, and bind methods
 * attach to an existing tree through ViewDataBinding.bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The class is unrelated by type to
 * FragmentStartupStandardBinding, so callers cannot pass one where the other is expected.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding of fragment_startup_standard_upside_down.xml: the views it holds by id and its variables.
 */
public abstract class FragmentStartupStandardUpsideDownBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView termText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass supplies the views it found in the layout. Each view is assigned once and never
   * reassigned.
   */
  protected FragmentStartupStandardUpsideDownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton,
      Button startButton,
      TextView termText,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.startButton = startButton;
    this.termText = termText;
    this.toolbar = toolbar;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters and is not given the new
   * view.
   */
  @NonNull
  public static FragmentStartupStandardUpsideDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupStandardUpsideDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupStandardUpsideDownBinding>inflateInternal(inflater, R.layout.fragment_startup_standard_upside_down, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the result to a
   * container.
   */
  @NonNull
  public static FragmentStartupStandardUpsideDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupStandardUpsideDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupStandardUpsideDownBinding>inflateInternal(inflater, R.layout.fragment_startup_standard_upside_down, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_startup_standard_upside_down, not
   * from the standard layout.
   */
  public static FragmentStartupStandardUpsideDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStartupStandardUpsideDownBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStartupStandardUpsideDownBinding)bind(component, view, R.layout.fragment_startup_standard_upside_down);
  }
}
