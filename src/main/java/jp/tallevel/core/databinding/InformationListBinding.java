/*
 * Declares the typed handle for the information_list layout, exposing its RecyclerView,
 * ProgressBar and SwipeRefreshLayout as public fields with no bindable variables. Instances are
 * made by the static inflate overloads or by bind on a view already inflated from that layout. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated variants.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;

/**
 * Binding for the information_list layout.
 */
public abstract class InformationListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout refreshingView;

  protected InformationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView,
      ProgressBar progress,
      SwipeRefreshLayout refreshingView) {
    // The subclass passes 0, so no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.progress = progress;
    this.refreshingView = refreshingView;
  }

  @NonNull
  public static InformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.information_list and casts the result to this type.
    return ViewDataBinding.<InformationListBinding>inflateInternal(inflater, R.layout.information_list, root, attachToRoot, component);
  }

  @NonNull
  public static InformationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the result stays unattached.
    return ViewDataBinding.<InformationListBinding>inflateInternal(inflater, R.layout.information_list, null, false, component);
  }

  public static InformationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InformationListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view was not inflated from information_list.
    return (InformationListBinding)bind(component, view, R.layout.information_list);
  }
}
