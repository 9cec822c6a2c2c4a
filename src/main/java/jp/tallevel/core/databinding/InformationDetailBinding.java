/*
 * Declares the typed handle for the information_detail layout. It exposes the detail button and
 * the AspectRatioImageView as public fields, plus two bindable variables, an Information and a
 * RegexLinkTextListener, whose setters subclasses implement. Callers get an instance either by
 * inflating the layout through one of the static inflate overloads or by wrapping an already
 * inflated view with bind. The overloads without a component argument forward to the deprecated
 * ones using DataBindingUtil's default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener;
import jp.tallevel.datamodel.Information;

/**
 * Binding for the information_detail layout: image, title, date, linked description and detail button.
 */
public abstract class InformationDetailBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view found in the inflated layout.
   */
  @NonNull
  public final Button detailBtn;

  @NonNull
  public final AspectRatioImageView imageView;

  @Bindable
  protected Information mInformation;

  @Bindable
  protected RegexLinkTextListener mListener;

  protected InformationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button detailBtn,
      AspectRatioImageView imageView) {
    // _localFieldCount is the number of observable fields the subclass watches; the one subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailBtn = detailBtn;
    this.imageView = imageView;
  }

  @Nullable public Information getInformation() {
    return mInformation;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind rather than updating views
   * immediately.
   */
  public abstract void setInformation(@Nullable Information information);

  @Nullable public RegexLinkTextListener getListener() {
    return mListener;
  }

  public abstract void setListener(@Nullable RegexLinkTextListener listener);

  @NonNull
  public static InformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; root may be null only when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.information_detail and returns the binding created for it,
    // cast to this type.
    return ViewDataBinding.<InformationDetailBinding>inflateInternal(inflater, R.layout.information_detail, root, attachToRoot, component);
  }

  @NonNull
  public static InformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout parameters from a parent are not applied and the view
    // is left unattached.
    return ViewDataBinding.<InformationDetailBinding>inflateInternal(inflater, R.layout.information_detail, null, false, component);
  }

  public static InformationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InformationDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from information_detail; the cast fails if the view came from
    // a different layout.
    return (InformationDetailBinding)bind(component, view, R.layout.information_detail);
  }
}
