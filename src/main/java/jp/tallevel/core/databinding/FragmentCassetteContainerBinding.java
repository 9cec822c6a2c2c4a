/*
 * Exposes the views of the cassette container layout as public fields: a search view, tabs, two
 * borders, a pager and a loading overlay. It also builds a binding from a LayoutInflater or an
 * existing view. The layout declares no variables, so a binding only carries view references. The
 * overloads without a component route through DataBindingUtil's default component to
 * inflateInternal or bind with R.layout.fragment_cassette_container.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.tallevel.cassette.ui.CassetteSearchView;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.MGReTabLayout;

/**
 * Binding for the fragment_cassette_container layout.
 */
public abstract class FragmentCassetteContainerBinding extends ViewDataBinding {
  @NonNull
  public final CassetteSearchView itemSearchView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ProgressBar progress;

  /**
   * tabBorder and topBorder are typed as plain View, so only View methods are reachable through
   * them.
   */
  @NonNull
  public final View tabBorder;

  @NonNull
  public final MGReTabLayout tabs;

  @NonNull
  public final View topBorder;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are positional. The two View borders share a type, so swapping them compiles but
   * wires each field to the other's view.
   */
  protected FragmentCassetteContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CassetteSearchView itemSearchView,
      FrameLayout loadingView,
      ProgressBar progress,
      View tabBorder,
      MGReTabLayout tabs,
      View topBorder,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemSearchView = itemSearchView;
    this.loadingView = loadingView;
    this.progress = progress;
    this.tabBorder = tabBorder;
    this.tabs = tabs;
    this.topBorder = topBorder;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentCassetteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout params, and the view is only added to it when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCassetteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCassetteContainerBinding>inflateInternal(inflater, R.layout.fragment_cassette_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCassetteContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCassetteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCassetteContainerBinding>inflateInternal(inflater, R.layout.fragment_cassette_container, null, false, component);
  }

  /**
   * The view's tree must come from fragment_cassette_container for the cast to hold.
   */
  public static FragmentCassetteContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCassetteContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCassetteContainerBinding)bind(component, view, R.layout.fragment_cassette_container);
  }
}
