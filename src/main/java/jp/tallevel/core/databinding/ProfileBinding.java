/*
 * Abstract binding type for the profile layout: a form with a gender radio group, a birth date
 * with a clear button, an address, register and cancel buttons and a progress bar. All ten views
 * are public final fields that the constructor sets once. A ProfileViewModel is the one bindable
 * variable. A concrete subclass must implement setProfile, while getProfile reads the stored
 * field. The static inflate and bind overloads create or attach a binding for R.layout.profile,
 * with the component-less ones using DataBindingUtil.getDefaultComponent().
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
 * Binding of profile.xml: the profile form: gender, birth date and prefecture
 */
public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView address;

  @NonNull
  public final android.widget.TextView birthDate;

  /**
   * Image view that sits beside the birthDate text as the clear control for that field.
   */
  @NonNull
  public final android.widget.ImageView birthDateClearButton;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.widget.RadioButton female;

  /**
   * Radio group holding the female, male and unselected radio buttons below.
   */
  @NonNull
  public final android.widget.RadioGroup gender;

  @NonNull
  public final android.widget.RadioButton male;

  /**
   * Progress bar, exposed so callers can show or hide it.
   */
  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.widget.Button registerButton;

  @NonNull
  public final android.widget.RadioButton unselected;

  /**
   * Holds the last view model passed to setProfile; it is null until one is set.
   */
  @Bindable
  protected jp.tallevel.membership.domain.model.ProfileViewModel mProfile;

  /**
   * Each view argument is stored in the field of the same name, so the subclass must pass them in
   * exactly this order.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView address,
      android.widget.TextView birthDate,
      android.widget.ImageView birthDateClearButton,
      android.widget.Button cancelButton,
      android.widget.RadioButton female,
      android.widget.RadioGroup gender,
      android.widget.RadioButton male,
      android.widget.ProgressBar progress,
      android.widget.Button registerButton,
      android.widget.RadioButton unselected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.birthDate = birthDate;
    this.birthDateClearButton = birthDateClearButton;
    this.cancelButton = cancelButton;
    this.female = female;
    this.gender = gender;
    this.male = male;
    this.progress = progress;
    this.registerButton = registerButton;
    this.unselected = unselected;
  }

  /**
   * Implementations must store the value in mProfile, because getProfile returns that field.
   */
  public abstract void setProfile(@Nullable jp.tallevel.membership.domain.model.ProfileViewModel profile);

  @Nullable
  public jp.tallevel.membership.domain.model.ProfileViewModel getProfile() {
    return mProfile;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the profile form and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.profile, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false return the form detached from any ViewGroup.
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.profile, null, false, component);
  }

  public static ProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from profile and casts the library's result to this type.
    return (ProfileBinding)bind(component, view, R.layout.profile);
  }
}
