/*
 * Holds the three views of the cassette page layout, two FrameLayouts and a progress bar, and the
 * static methods that inflate or bind that layout into this type. The overloads without a
 * component pass DataBindingUtil's default component on to inflateInternal or bind with
 * R.layout.fragment_cassette_page. The layout has no bindable variables.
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

import jp.tallevel.core.R;

/**
 * Binding for the fragment_cassette_page layout.
 */
public abstract class FragmentCassettePageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout webviewFragmentContainer;

  /**
   * frameLayout and webviewFragmentContainer are both FrameLayouts passed by position, so swapping
   * them compiles but wires the wrong view.
   */
  protected FragmentCassettePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout,
      ProgressBar progress,
      FrameLayout webviewFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.progress = progress;
    this.webviewFragmentContainer = webviewFragmentContainer;
  }

  @NonNull
  public static FragmentCassettePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and the view joins it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCassettePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCassettePageBinding>inflateInternal(inflater, R.layout.fragment_cassette_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCassettePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCassettePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCassettePageBinding>inflateInternal(inflater, R.layout.fragment_cassette_page, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_cassette_page for the cast to hold.
   */
  public static FragmentCassettePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCassettePageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCassettePageBinding)bind(component, view, R.layout.fragment_cassette_page);
  }
}
