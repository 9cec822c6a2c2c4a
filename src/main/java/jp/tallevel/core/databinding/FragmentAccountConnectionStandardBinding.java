/*
 * Gives typed access to the views of the fragment_account_connection_standard layout: the id and
 * password EditText fields, the guestStart, newAccount and registerButton buttons, the
 * loginHelpButton and passwordRemainder text views, the main layout, and a progress bar with its
 * progressBase frame. The layout declares no variables here, so the class carries only final view
 * references that the constructor sets once. Static inflate methods build the tree with or without
 * a parent, and bind wraps a tree that already exists; both go through ViewDataBinding with this
 * layout's id.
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
 * Binding of fragment_account_connection_standard.xml: the views it holds by id and its variables.
 */
public abstract class FragmentAccountConnectionStandardBinding extends ViewDataBinding {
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
   * Parameters come in alphabetical order of field name. A subclass must pass its views in exactly
   * this order: swapping two of the same type, such as the two EditTexts or two of the three
   * Buttons, compiles but exposes each view under the other's name.
   */
  protected FragmentAccountConnectionStandardBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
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

  @NonNull
  public static FragmentAccountConnectionStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountConnectionStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the inflated tree its layout parameters; attachToRoot decides whether the tree is
    // also added to root.
    return ViewDataBinding.<FragmentAccountConnectionStandardBinding>inflateInternal(inflater, R.layout.fragment_account_connection_standard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountConnectionStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountConnectionStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The tree is returned without a parent, so the caller must add the root view to a hierarchy.
    return ViewDataBinding.<FragmentAccountConnectionStandardBinding>inflateInternal(inflater, R.layout.fragment_account_connection_standard, null, false, component);
  }

  public static FragmentAccountConnectionStandardBinding bind(@NonNull View view) {
    // Delegates with the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountConnectionStandardBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from fragment_account_connection_standard
    // and casts it to this type.
    return (FragmentAccountConnectionStandardBinding)bind(component, view, R.layout.fragment_account_connection_standard);
  }
}
