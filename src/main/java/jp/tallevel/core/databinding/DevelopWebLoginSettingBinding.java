/*
 * Gives typed access to the views of the develop_web_login_setting layout, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.develop_web_login_setting. The protected constructor only stores view references a
 * subclass has already looked up. The fields are final, so the references cannot be swapped after
 * construction.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public abstract class DevelopWebLoginSettingBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AutoCompleteTextView idQuerySelector;

  @NonNull
  public final AutoCompleteTextView loginPostUrl;

  @NonNull
  public final AutoCompleteTextView loginUrl;

  @NonNull
  public final AutoCompleteTextView passwordQuerySelector;

  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button save;

  @NonNull
  public final SwitchCompat saveWebLoginAccountSettingSwitch;

  @NonNull
  public final LinearLayout settingLayout;

  /**
   * _root is the layout's root View handed to ViewDataBinding, while the separate root parameter
   * is the ScrollView stored in the field of that name. _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected DevelopWebLoginSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AutoCompleteTextView idQuerySelector,
      AutoCompleteTextView loginPostUrl, AutoCompleteTextView loginUrl,
      AutoCompleteTextView passwordQuerySelector, ScrollView root, Button save,
      SwitchCompat saveWebLoginAccountSettingSwitch, LinearLayout settingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.idQuerySelector = idQuerySelector;
    this.loginPostUrl = loginPostUrl;
    this.loginUrl = loginUrl;
    this.passwordQuerySelector = passwordQuerySelector;
    this.root = root;
    this.save = save;
    this.saveWebLoginAccountSettingSwitch = saveWebLoginAccountSettingSwitch;
    this.settingLayout = settingLayout;
  }

  @NonNull
  public static DevelopWebLoginSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is allowed. With attachToRoot false, LayoutInflater uses root only for layout
    // params and does not add the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopWebLoginSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DevelopWebLoginSettingBinding>inflateInternal(inflater, R.layout.develop_web_login_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DevelopWebLoginSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopWebLoginSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the new hierarchy is detached and gets no
    // parent layout params.
    return ViewDataBinding.<DevelopWebLoginSettingBinding>inflateInternal(inflater, R.layout.develop_web_login_setting, null, false, component);
  }

  public static DevelopWebLoginSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevelopWebLoginSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for this view is not a
    // DevelopWebLoginSettingBinding.
    return (DevelopWebLoginSettingBinding)bind(component, view, R.layout.develop_web_login_setting);
  }
}
