/*
 * Holds typed, non-null references to the views of the activity_custom_develop layout, and offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_custom_develop, and both bind overloads end in ViewDataBinding.bind with the
 * same layout id. The shorter overloads only add DataBindingUtil.getDefaultComponent() as the
 * component. The view fields are final and are filled once by the protected constructor, which a
 * concrete subclass calls with views it has found in the inflated hierarchy. No bindable variables
 * are declared, so callers get views only.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public abstract class ActivityCustomDevelopBinding extends ViewDataBinding {
  @NonNull
  public final TextView appGenBarcode;

  @NonNull
  public final TextView cassetteLayoutMap;

  @NonNull
  public final Spinner accountStatusType;

  @NonNull
  public final Spinner authenticationType;

  @NonNull
  public final SwitchCompat brandSettingSwitch;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Spinner itemViewType;

  @NonNull
  public final TextView message1;

  @NonNull
  public final TextView message2;

  @NonNull
  public final TextView message3;

  @NonNull
  public final TextView message4;

  @NonNull
  public final TextView message5;

  @NonNull
  public final TextView message6;

  @NonNull
  public final TextView message7;

  @NonNull
  public final TextView message8;

  @NonNull
  public final TextView messageItemViewType;

  @NonNull
  public final TextView messageNotification;

  @NonNull
  public final TextView messageWebviewSetting;

  @NonNull
  public final TextView messageWebviewUseragent;

  @NonNull
  public final TextView registrationId;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView webLoginSetting;

  @NonNull
  public final TextView webviewTest;

  /**
   * The view parameters come in alphabetical order of their names, not in the order the fields are
   * declared. A subclass must pass each view in this exact position; swapping two TextView
   * arguments would still compile but would wire the wrong view to the field.
   */
  protected ActivityCustomDevelopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner accountStatusType, TextView appGenBarcode, Spinner authenticationType,
      SwitchCompat brandSettingSwitch, TextView cassetteLayoutMap, LinearLayout container,
      CoordinatorLayout coordinatorLayout, ImageView iconImage, Spinner itemViewType,
      TextView message1, TextView message2, TextView message3, TextView message4, TextView message5,
      TextView message6, TextView message7, TextView message8, TextView messageItemViewType,
      TextView messageNotification, TextView messageWebviewSetting,
      TextView messageWebviewUseragent, TextView registrationId, Toolbar toolbar,
      TextView webLoginSetting, TextView webviewTest) {
    // _localFieldCount is the number of observable fields the base class tracks for this binding;
    // the subclass in this document passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountStatusType = accountStatusType;
    this.appGenBarcode = appGenBarcode;
    this.authenticationType = authenticationType;
    this.brandSettingSwitch = brandSettingSwitch;
    this.cassetteLayoutMap = cassetteLayoutMap;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.iconImage = iconImage;
    this.itemViewType = itemViewType;
    this.message1 = message1;
    this.message2 = message2;
    this.message3 = message3;
    this.message4 = message4;
    this.message5 = message5;
    this.message6 = message6;
    this.message7 = message7;
    this.message8 = message8;
    this.messageItemViewType = messageItemViewType;
    this.messageNotification = messageNotification;
    this.messageWebviewSetting = messageWebviewSetting;
    this.messageWebviewUseragent = messageWebviewUseragent;
    this.registrationId = registrationId;
    this.toolbar = toolbar;
    this.webLoginSetting = webLoginSetting;
    this.webviewTest = webviewTest;
  }

  @Deprecated
  @NonNull
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null. root and attachToRoot behave as in LayoutInflater.inflate, so
    // with attachToRoot false the root only supplies layout parameters and the result is not added
    // to it.
    return ViewDataBinding.<ActivityCustomDevelopBinding>inflateInternal(inflater, R.layout.activity_custom_develop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned hierarchy is detached and gets no layout parameters
    // from a container until it is added to one.
    return ViewDataBinding.<ActivityCustomDevelopBinding>inflateInternal(inflater, R.layout.activity_custom_develop, null, false, component);
  }

  @NonNull
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomDevelopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from activity_custom_develop, because that
    // layout id is what is passed to bind.
    return (ActivityCustomDevelopBinding)bind(component, view, R.layout.activity_custom_develop);
  }

  public static ActivityCustomDevelopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
