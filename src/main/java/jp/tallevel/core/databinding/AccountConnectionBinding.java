/*
 * Exposes each id-bearing view of the account_connection layout as a final field. Static factories
 * either inflate that layout or bind an already inflated one, both through data binding with
 * DataBindingUtil's default component. The concrete subclass finds the views and passes them to
 * the constructor, which stores them, so callers use the fields directly without findViewById.
 */
package jp.tallevel.core.databinding;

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
import jp.tallevel.core.R;

/**
 * Binding of account_connection.xml: the views it holds by id and its variables.
 */
public abstract class AccountConnectionBinding extends ViewDataBinding {
  @NonNull
  public final Button guestStart;

  @NonNull
  public final EditText idEditText;

  @NonNull
  public final TextView loginHelpButton;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button newAccount;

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
   * _localFieldCount is the number of observable fields the subclass tracks. Each view argument is
   * stored as is in the field of the same name.
   */
  protected AccountConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button guestStart,
      EditText idEditText,
      TextView loginHelpButton,
      LinearLayout mainLayout,
      Button newAccount,
      EditText passwordEditText,
      TextView passwordRemainder,
      ProgressBar progress,
      FrameLayout progressBase,
      Button registerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guestStart = guestStart;
    this.idEditText = idEditText;
    this.loginHelpButton = loginHelpButton;
    this.mainLayout = mainLayout;
    this.newAccount = newAccount;
    this.passwordEditText = passwordEditText;
    this.passwordRemainder = passwordRemainder;
    this.progress = progress;
    this.progressBase = progressBase;
    this.registerButton = registerButton;
  }

  /**
   * attachToRoot works as in LayoutInflater: when true, the layout is added to root; when false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountConnectionBinding>inflateInternal(inflater, R.layout.account_connection, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view is not attached anywhere and gets no parent layout
   * parameters.
   */
  @NonNull
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AccountConnectionBinding>inflateInternal(inflater, R.layout.account_connection, null, false, component);
  }

  /**
   * view must be the root of an inflated account_connection layout; the binding found is cast to
   * this type.
   */
  public static AccountConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountConnectionBinding)bind(component, view, R.layout.account_connection);
  }
}
