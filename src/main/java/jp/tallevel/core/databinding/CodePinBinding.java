/*
 * Exposes the views of code_pin as typed fields, together with one CodePinViewModel variable. The
 * views are several text views, a linear layout, a nested scroll view and a button. Callers supply
 * the model through setCodePin, which the concrete subclass implements, and read it back through
 * getCodePin. Factories either inflate the layout or bind an existing view. Overloads that lack a
 * component forward DataBindingUtil's default one, and all of them end in a ViewDataBinding call
 * keyed by R.layout.code_pin.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of code_pin.xml.
 */
public abstract class CodePinBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView id_2;

  @NonNull
  public final android.widget.TextView idTitle;

  @NonNull
  public final android.widget.LinearLayout main;

  @NonNull
  public final android.widget.TextView notice;

  @NonNull
  public final android.widget.TextView pin;

  @NonNull
  public final android.widget.TextView pinTitle;

  @NonNull
  public final android.widget.TextView restore;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.Button sendbtn;

  @Bindable
  protected jp.tallevel.membership.domain.model.CodePinViewModel mCodePin;

  /**
   * Each argument must be the matching view from the inflated layout, supplied by the subclass in
   * this order.
   */
  protected CodePinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView id_2,
      android.widget.TextView idTitle,
      android.widget.LinearLayout main,
      android.widget.TextView notice,
      android.widget.TextView pin,
      android.widget.TextView pinTitle,
      android.widget.TextView restore,
      androidx.core.widget.NestedScrollView scrollView,
      android.widget.Button sendbtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.id_2 = id_2;
    this.idTitle = idTitle;
    this.main = main;
    this.notice = notice;
    this.pin = pin;
    this.pinTitle = pinTitle;
    this.restore = restore;
    this.scrollView = scrollView;
    this.sendbtn = sendbtn;
  }

  /**
   * getCodePin only reads mCodePin, so an implementation must store the model there for the getter
   * to return it.
   */
  public abstract void setCodePin(@Nullable jp.tallevel.membership.domain.model.CodePinViewModel codePin);

  @Nullable
  public jp.tallevel.membership.domain.model.CodePinViewModel getCodePin() {
    return mCodePin;
  }

  @NonNull
  public static CodePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CodePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CodePinBinding>inflateInternal(inflater, R.layout.code_pin, root, attachToRoot, component);
  }

  @NonNull
  public static CodePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CodePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and unattached, so the caller attaches the returned root view.
    return ViewDataBinding.<CodePinBinding>inflateInternal(inflater, R.layout.code_pin, null, false, component);
  }

  public static CodePinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CodePinBinding bind(@NonNull View view, @Nullable Object component) {
    return (CodePinBinding)bind(component, view, R.layout.code_pin);
  }
}
