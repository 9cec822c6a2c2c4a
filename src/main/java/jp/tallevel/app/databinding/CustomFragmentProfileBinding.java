/*
 * Holds typed references to the views of the profile form layout and a bindable ProfileViewModel.
 * Those views are text fields, clear buttons, a gender radio group with three choices, register
 * and cancel buttons, a progress bar, and an error area. Static factories inflate
 * R.layout.custom_fragment_profile or wrap an existing tree. Overloads without a component forward
 * with DataBindingUtil.getDefaultComponent(), and the rest hand the layout id to ViewDataBinding.
 * The view fields are final and set once; mProfile is the only mutable state, and it changes only
 * through setProfile in a subclass.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.membership.domain.model.ProfileViewModel;

/**
 * Binding of custom_fragment_profile.xml: the views it holds by id and its variables.
 */
public abstract class CustomFragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView birthDate;

  @NonNull
  public final ImageView birthDateClearButton;

  /**
   * Both action buttons share the Button type, so the constructor's order alone tells cancelButton
   * from registerButton.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * female, male and unselected are the three RadioButtons; the parameter order separates them,
   * not their type.
   */
  @NonNull
  public final RadioButton female;

  /**
   * The RadioGroup holding the male, female and unselected buttons.
   */
  @NonNull
  public final RadioGroup gender;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final LinearLayout nicknameArea;

  @NonNull
  public final ImageView nicknameClearButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final RadioButton unselected;

  /**
   * This LinearLayout and nicknameArea share a type, so a swap in the constructor would compile
   * without error.
   */
  @NonNull
  public final LinearLayout validationErrorArea;

  @Bindable
  protected ProfileViewModel mProfile;

  /**
   * Views arrive in alphabetical order of their field names. Several types repeat (three
   * RadioButtons, two LinearLayouts, two ImageViews, two Buttons), so a subclass must keep this
   * exact order: a swapped argument compiles and silently misassigns a view.
   */
  protected CustomFragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address,
      TextView birthDate,
      ImageView birthDateClearButton,
      Button cancelButton,
      RadioButton female,
      RadioGroup gender,
      RadioButton male,
      EditText nickname,
      LinearLayout nicknameArea,
      ImageView nicknameClearButton,
      ProgressBar progress,
      Button registerButton,
      RadioButton unselected,
      LinearLayout validationErrorArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.birthDate = birthDate;
    this.birthDateClearButton = birthDateClearButton;
    this.cancelButton = cancelButton;
    this.female = female;
    this.gender = gender;
    this.male = male;
    this.nickname = nickname;
    this.nicknameArea = nicknameArea;
    this.nicknameClearButton = nicknameClearButton;
    this.progress = progress;
    this.registerButton = registerButton;
    this.unselected = unselected;
    this.validationErrorArea = validationErrorArea;
  }

  /**
   * Implemented by the concrete binding; the layout's expressions read the model passed here.
   */
  public abstract void setProfile(@Nullable ProfileViewModel profile);

  @Nullable
  public ProfileViewModel getProfile() {
    return mProfile;
  }

  /**
   * attachToRoot true adds the form to root; false uses root only for layout params.
   */
  @NonNull
  public static CustomFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomFragmentProfileBinding>inflateInternal(inflater, R.layout.custom_fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static CustomFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomFragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent; the caller must attach the returned root.
    return ViewDataBinding.<CustomFragmentProfileBinding>inflateInternal(inflater, R.layout.custom_fragment_profile, null, false, component);
  }

  public static CustomFragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomFragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view's tree came from custom_fragment_profile.
    return (CustomFragmentProfileBinding)bind(component, view, R.layout.custom_fragment_profile);
  }
}
