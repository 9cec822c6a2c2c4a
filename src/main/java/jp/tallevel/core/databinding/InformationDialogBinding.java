/*
 * Declares the typed handle for the information_dialog layout. It exposes its close and detail
 * buttons, title and description TextViews, and AspectRatioImageView as public fields, plus one
 * bindable Information variable whose setter a subclass implements. Instances come from the static
 * inflate overloads, which inflate the layout, or from bind, which wraps a view already inflated
 * from it. The overloads without a component argument pass DataBindingUtil's default component to
 * the deprecated variants.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.datamodel.Information;

/**
 * Binding of information_dialog.xml: the views it holds by id and its variables.
 */
public abstract class InformationDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button detailBtn;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final TextView title;

  @Bindable
  protected Information mInformation;

  protected InformationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeBtn,
      TextView description,
      Button detailBtn,
      AspectRatioImageView image,
      TextView title) {
    // The subclass passes 0 here, meaning no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.description = description;
    this.detailBtn = detailBtn;
    this.image = image;
    this.title = title;
  }

  /**
   * Implementations defer the view update to the next binding pass instead of writing views
   * directly.
   */
  public abstract void setInformation(@Nullable Information information);

  @Nullable
  public Information getInformation() {
    return mInformation;
  }

  @NonNull
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.information_dialog and returns its binding cast to this
    // type.
    return ViewDataBinding.<InformationDialogBinding>inflateInternal(inflater, R.layout.information_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is unattached and parent-derived layout parameters
    // are not applied.
    return ViewDataBinding.<InformationDialogBinding>inflateInternal(inflater, R.layout.information_dialog, null, false, component);
  }

  public static InformationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InformationDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view was inflated from a layout other than information_dialog.
    return (InformationDialogBinding)bind(component, view, R.layout.information_dialog);
  }
}
