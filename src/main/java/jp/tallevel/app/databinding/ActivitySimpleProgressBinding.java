/*
 * Holds typed references to the progress bar and root frame of the simple progress layout. Static
 * factories inflate R.layout.activity_simple_progress or wrap an existing tree. Every overload
 * without a component fills in DataBindingUtil.getDefaultComponent() and forwards, so all paths
 * reach ViewDataBinding with the same layout id.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding of activity_simple_progress.xml: the views it holds by id and its variables.
 */
public abstract class ActivitySimpleProgressBinding extends ViewDataBinding {
  /**
   * Final, non-null, and set once from the subclass's mapped views.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * The ProgressBar comes before the FrameLayout; a subclass must pass them in that order.
   */
  protected ActivitySimpleProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress,
      FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.rootLayout = rootLayout;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout params.
   */
  @NonNull
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySimpleProgressBinding>inflateInternal(inflater, R.layout.activity_simple_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the returned root is detached and needs attaching by the caller.
    return ViewDataBinding.<ActivitySimpleProgressBinding>inflateInternal(inflater, R.layout.activity_simple_progress, null, false, component);
  }

  public static ActivitySimpleProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from activity_simple_progress, because the result is cast to
    // this type.
    return (ActivitySimpleProgressBinding)bind(component, view, R.layout.activity_simple_progress);
  }
}
