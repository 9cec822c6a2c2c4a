/*
 * Gives typed access to a smaller search form than the coordinates one. The form has three
 * LinearLayout rows for brand, height and gender, each with a title and a content TextView, plus a
 * Button, a ProgressBar and the root FrameLayout container. It has no text-entry field. Instances
 * come from inflate, which builds the view tree, or from bind, which works on an existing view.
 * The overloads without a component pass the default one into the deprecated overloads that do the
 * work.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for the fragment_staffstart_search_staff layout.
 */
public abstract class FragmentStaffstartSearchStaffBinding extends ViewDataBinding {
  @NonNull
  public final TextView brandContent;

  @NonNull
  public final TextView brandTitle;

  @NonNull
  public final Button button;

  /**
   * Filled by the subclass with the root view itself, slot 0, rather than with a child view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView genderContent;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final TextView heightContent;

  @NonNull
  public final TextView heightTitle;

  @NonNull
  public final LinearLayout layoutBrand;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutHeight;

  @NonNull
  public final ProgressBar progress;

  /**
   * Takes twelve views in alphabetical order of field name. The subclass must keep this order,
   * because several adjacent parameters share the TextView type and a swap would still compile.
   */
  protected FragmentStaffstartSearchStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView brandContent,
      TextView brandTitle,
      Button button,
      FrameLayout container,
      TextView genderContent,
      TextView genderTitle,
      TextView heightContent,
      TextView heightTitle,
      LinearLayout layoutBrand,
      LinearLayout layoutGender,
      LinearLayout layoutHeight,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandContent = brandContent;
    this.brandTitle = brandTitle;
    this.button = button;
    this.container = container;
    this.genderContent = genderContent;
    this.genderTitle = genderTitle;
    this.heightContent = heightContent;
    this.heightTitle = heightTitle;
    this.layoutBrand = layoutBrand;
    this.layoutGender = layoutGender;
    this.layoutHeight = layoutHeight;
    this.progress = progress;
  }

  @NonNull
  public static FragmentStaffstartSearchStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers avoid the deprecated four-argument
    // signature.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartSearchStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_staffstart_search_staff using root for layout params, attaching it only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentStaffstartSearchStaffBinding>inflateInternal(inflater, R.layout.fragment_staffstart_search_staff, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartSearchStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartSearchStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the result is detached and carries no parent layout params.
    return ViewDataBinding.<FragmentStaffstartSearchStaffBinding>inflateInternal(inflater, R.layout.fragment_staffstart_search_staff, null, false, component);
  }

  public static FragmentStaffstartSearchStaffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartSearchStaffBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from this same layout.
    return (FragmentStaffstartSearchStaffBinding)bind(component, view, R.layout.fragment_staffstart_search_staff);
  }
}
