/*
 * Exposes the views of the fragment_relogin layout as public final fields and offers static entry
 * points that create a binding, either by inflating the layout or by attaching to a view that is
 * already inflated. Every inflate variant ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_relogin, and every bind variant ends in ViewDataBinding.bind with the same
 * layout. The overloads without a component fill in DataBindingUtil.getDefaultComponent(), so
 * callers normally use those and leave the deprecated component overloads alone.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding of fragment_relogin.xml: the views it holds by id and its variables.
 */
public abstract class FragmentReloginBinding extends ViewDataBinding {
  @NonNull
  public final EditText idEditText;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordRemainder;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressBase;

  @NonNull
  public final Button registerButton;

  /**
   * Called by the concrete subclass with views it has already looked up. _localFieldCount is the
   * number of observable fields the base class tracks. Each view field is assigned once here and
   * never changes afterwards.
   */
  protected FragmentReloginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText idEditText,
      LinearLayout mainLayout,
      EditText passwordEditText,
      TextView passwordRemainder,
      ProgressBar progress,
      FrameLayout progressBase,
      Button registerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idEditText = idEditText;
    this.mainLayout = mainLayout;
    this.passwordEditText = passwordEditText;
    this.passwordRemainder = passwordRemainder;
    this.progress = progress;
    this.progressBase = progressBase;
    this.registerButton = registerButton;
  }

  /**
   * Inflates with the default binding component. When attachToRoot is true the new tree is added
   * to root; when it is false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReloginBinding>inflateInternal(inflater, R.layout.fragment_relogin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentReloginBinding>inflateInternal(inflater, R.layout.fragment_relogin, null, false, component);
  }

  /**
   * Expects the root of a view tree inflated from fragment_relogin, and binds to it with the
   * default component.
   */
  public static FragmentReloginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReloginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReloginBinding)bind(component, view, R.layout.fragment_relogin);
  }
}
