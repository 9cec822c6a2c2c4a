/*
 * Abstract binding for a stamp cell. It exposes four views as public final fields: the goal image,
 * the stamp area, the stamp image and the stamped-date text. It declares no bindable variables, so
 * callers put content on those views directly. The static inflate and bind overloads mirror each
 * other. The short forms supply DataBindingUtil's default component and delegate to the deprecated
 * component-taking forms, which pass this layout's resource id into ViewDataBinding.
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
 * Binding of stampcard_stamp_cell.xml.
 */
public abstract class StampcardStampCellBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView goalImage;

  @NonNull
  public final android.widget.ImageView stampArea;

  @NonNull
  public final android.widget.TextView stampedDate;

  @NonNull
  public final android.widget.ImageView stampImage;

  /**
   * Receives views the subclass has already located. The parameter order is goal image, stamp
   * area, stamped date, stamp image, and the subclass's argument order must match it.
   */
  protected StampcardStampCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView goalImage,
      android.widget.ImageView stampArea,
      android.widget.TextView stampedDate,
      android.widget.ImageView stampImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goalImage = goalImage;
    this.stampArea = stampArea;
    this.stampedDate = stampedDate;
    this.stampImage = stampImage;
  }

  @NonNull
  public static StampcardStampCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardStampCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. Root may be null, in which
    // case nothing is attached.
    return ViewDataBinding.<StampcardStampCellBinding>inflateInternal(inflater, R.layout.stampcard_stamp_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StampcardStampCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardStampCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<StampcardStampCellBinding>inflateInternal(inflater, R.layout.stampcard_stamp_cell, null, false, component);
  }

  public static StampcardStampCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StampcardStampCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root was inflated from the stamp cell layout.
    return (StampcardStampCellBinding)bind(component, view, R.layout.stampcard_stamp_cell);
  }
}
