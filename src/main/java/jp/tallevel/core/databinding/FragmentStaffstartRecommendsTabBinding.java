/*
 * Declares typed view references for a tab screen and the static entry points that produce them.
 * The screen is made of a SwipeRefreshLayout, a NestedScrollView, a main LinearLayout and a
 * progress bar inside its own FrameLayout. The inflate overloads without a component argument pick
 * DataBindingUtil's default component and fall through to the deprecated overloads, which do the
 * actual inflation. bind wraps a view that was already inflated. A subclass supplies the views to
 * the protected constructor, and each is stored once.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_recommends_tab layout.
 */
public abstract class FragmentStaffstartRecommendsTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The local field count goes to the superclass untouched. Each view reference is assigned
   * exactly once here and stays fixed for the life of the binding.
   */
  protected FragmentStaffstartRecommendsTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mainLayout,
      ProgressBar progress,
      FrameLayout progressLayout,
      NestedScrollView scrollview,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.scrollview = scrollview;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentStaffstartRecommendsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gives callers the same result as the deprecated overload without naming a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartRecommendsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_staffstart_recommends_tab using root for layout params. The result is
    // attached to root only when attachToRoot is true, and the binding created for it is returned.
    return ViewDataBinding.<FragmentStaffstartRecommendsTabBinding>inflateInternal(inflater, R.layout.fragment_staffstart_recommends_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartRecommendsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartRecommendsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root stays detached and gets no layout params from a container.
    return ViewDataBinding.<FragmentStaffstartRecommendsTabBinding>inflateInternal(inflater, R.layout.fragment_staffstart_recommends_tab, null, false, component);
  }

  public static FragmentStaffstartRecommendsTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartRecommendsTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from this same layout.
    return (FragmentStaffstartRecommendsTabBinding)bind(component, view, R.layout.fragment_staffstart_recommends_tab);
  }
}
