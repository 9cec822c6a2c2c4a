/*
 * Exposes the four views of the web-view fragment layout as final fields and has no bindable
 * values. The four views are two swipe-to-refresh containers, a progress frame and the web view.
 * The static inflate and bind overloads are the only entry points. Those without a component pass
 * DataBindingUtil's default component on, and the ones that take a component give the fixed layout
 * id to ViewDataBinding.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;
import jp.tallevel.webview.ui.MGReWebView;

/**
 * Binding for the fragment_mgre_webview layout.
 */
public abstract class FragmentMgreWebviewBinding extends ViewDataBinding {
  /**
   * errorLayout and swipeRefreshLayout share a type but are separate views of the layout, so
   * callers must pick the one they mean.
   */
  @NonNull
  public final SwipeRefreshLayout errorLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MGReWebView webView;

  /**
   * Stores the views it is given without looking them up, so the argument order must match what
   * the subclass passes.
   */
  protected FragmentMgreWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout errorLayout,
      FrameLayout progressLayout,
      SwipeRefreshLayout swipeRefreshLayout,
      MGReWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.progressLayout = progressLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  /**
   * Uses the default binding component, and root and attachToRoot keep their LayoutInflater
   * meaning.
   */
  @NonNull
  public static FragmentMgreWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet the three-argument inflate above delegates here.
   */
  @NonNull
  @Deprecated
  public static FragmentMgreWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMgreWebviewBinding>inflateInternal(inflater, R.layout.fragment_mgre_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMgreWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the root receives no layout params from a container.
   */
  @NonNull
  @Deprecated
  public static FragmentMgreWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMgreWebviewBinding>inflateInternal(inflater, R.layout.fragment_mgre_webview, null, false, component);
  }

  public static FragmentMgreWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an existing view of this layout instead of inflating, and casts the result to this
   * type.
   */
  @Deprecated
  public static FragmentMgreWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMgreWebviewBinding)bind(component, view, R.layout.fragment_mgre_webview);
  }
}
