/*
 * Holds typed references to the four id-bearing views of the activity_mgre_appbar_modal layout:
 * the app bar, the coordinator root, the progress bar and the toolbar. It also offers static
 * factories that either inflate that layout or attach to an already inflated root. Each factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_mgre_appbar_modal. Those calls create the concrete subclass, which assigns
 * these final fields once in its constructor. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on their behalf.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import jp.tallevel.core.R;

/**
 * Binding of activity_mgre_appbar_modal.xml: the views it holds by id and its variables.
 */
public abstract class ActivityMgreAppbarModalBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Only a reference is held here; nothing in this binding sets the progress bar's state, so
   * callers change it directly.
   */
  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only subclasses call this, passing the views found for each id in the inflated hierarchy;
   * _localFieldCount sizes the library's table of observed fields, which is empty when zero is
   * passed.
   */
  protected ActivityMgreAppbarModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout,
      ProgressBar progressIndicator,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMgreAppbarModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMgreAppbarModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal goes through DataBindingUtil, so the object returned is the implementation
    // mapped to this layout id; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityMgreAppbarModalBinding>inflateInternal(inflater, R.layout.activity_mgre_appbar_modal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMgreAppbarModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_* attributes on the layout's root element are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMgreAppbarModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMgreAppbarModalBinding>inflateInternal(inflater, R.layout.activity_mgre_appbar_modal, null, false, component);
  }

  public static ActivityMgreAppbarModalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMgreAppbarModalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this same layout; the root of another layout
    // yields a different binding class and makes the cast fail.
    return (ActivityMgreAppbarModalBinding)bind(component, view, R.layout.activity_mgre_appbar_modal);
  }
}
