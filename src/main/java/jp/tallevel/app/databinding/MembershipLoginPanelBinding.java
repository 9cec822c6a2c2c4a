/*
 * Gives typed access to the login and register buttons of the membership login panel, both final
 * fields that the subclass constructor sets once. The inflate overloads pass
 * R.layout.membership_login_panel to inflateInternal, and bind attaches to a view already inflated
 * from it. The overloads without a component argument use DataBindingUtil's default component.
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
import jp.tallevel.app.R;

/**
 * Binding of membership_login_panel.xml: the views it holds by id and its variables.
 */
public abstract class MembershipLoginPanelBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  /**
   * Both buttons share a type, so the subclass must pass them in this order: login, then register.
   * A swap would still compile.
   */
  protected MembershipLoginPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton,
      Button registerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.registerButton = registerButton;
  }

  @NonNull
  public static MembershipLoginPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the view is not added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipLoginPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MembershipLoginPanelBinding>inflateInternal(inflater, R.layout.membership_login_panel, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipLoginPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipLoginPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the new view detached until the caller adds it.
    return ViewDataBinding.<MembershipLoginPanelBinding>inflateInternal(inflater, R.layout.membership_login_panel, null, false, component);
  }

  public static MembershipLoginPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipLoginPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by the membership_login_panel id and casts the result, so the view must come from that
    // layout.
    return (MembershipLoginPanelBinding)bind(component, view, R.layout.membership_login_panel);
  }
}
