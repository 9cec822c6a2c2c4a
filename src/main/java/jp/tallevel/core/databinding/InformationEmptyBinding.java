/*
 * Declares the typed handle for the information_empty layout, exposing its title and message
 * TextViews as public fields and no bindable variables. Instances come from the static inflate
 * overloads or from bind on a view already inflated from that layout. The overloads without a
 * component argument forward DataBindingUtil's default component to the deprecated variants.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

/**
 * Binding for the information_empty layout.
 */
public abstract class InformationEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  protected InformationEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message,
      TextView title) {
    // The subclass passes 0, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.title = title;
  }

  @NonNull
  public static InformationEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.information_empty and casts the resulting binding to this
    // type.
    return ViewDataBinding.<InformationEmptyBinding>inflateInternal(inflater, R.layout.information_empty, root, attachToRoot, component);
  }

  @NonNull
  public static InformationEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the result is unattached and parent layout parameters are not
    // applied.
    return ViewDataBinding.<InformationEmptyBinding>inflateInternal(inflater, R.layout.information_empty, null, false, component);
  }

  public static InformationEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InformationEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view came from another layout.
    return (InformationEmptyBinding)bind(component, view, R.layout.information_empty);
  }
}
