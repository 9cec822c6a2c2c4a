/*
 * Holds the six views of the fragment_id_pin layout, which are four text views, a button and a
 * toolbar, together with the codePin variable. It also offers static factories that inflate this
 * layout or bind to a view already inflated from it. The subclass's setCodePin stores the variable
 * that getCodePin returns and that fills the id and pin text views. Overloads without a component
 * use DataBindingUtil's default component and delegate to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.membership.domain.model.CodePinViewModel;

/**
 * Binding of fragment_id_pin.xml: the views it holds by id and its variables.
 */
public abstract class FragmentIdPinBinding extends ViewDataBinding {
  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView pinText;

  @NonNull
  public final TextView pinTitle;

  @NonNull
  public final Button sendbtn;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected CodePinViewModel mCodePin;

  /**
   * Parameters follow alphabetical field order. The subclass must pick each one from the right
   * slot of its bindings array.
   */
  protected FragmentIdPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView idText,
      TextView idTitle,
      TextView pinText,
      TextView pinTitle,
      Button sendbtn,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idText = idText;
    this.idTitle = idTitle;
    this.pinText = pinText;
    this.pinTitle = pinTitle;
    this.sendbtn = sendbtn;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value, set its dirty bit and schedule a rebind, so the text views
   * change on the next pass.
   */
  public abstract void setCodePin(@Nullable CodePinViewModel codePin);

  @Nullable
  public CodePinViewModel getCodePin() {
    return mCodePin;
  }

  @NonNull
  public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot says whether the inflated view joins root.
    return ViewDataBinding.<FragmentIdPinBinding>inflateInternal(inflater, R.layout.fragment_id_pin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and unattached; the caller adds the root view.
    return ViewDataBinding.<FragmentIdPinBinding>inflateInternal(inflater, R.layout.fragment_id_pin, null, false, component);
  }

  public static FragmentIdPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIdPinBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding of a view already inflated from this layout id.
    return (FragmentIdPinBinding)bind(component, view, R.layout.fragment_id_pin);
  }
}
