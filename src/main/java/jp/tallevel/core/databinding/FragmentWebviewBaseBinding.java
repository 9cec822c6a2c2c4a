/*
 * Declares the abstract binding for the fragment_webview_base layout, holding its swipe refresh
 * layout and web view. It has no bindable variables, so it only gives typed access to the views.
 * The static inflate and bind factories pass R.layout.fragment_webview_base to the data binding
 * library, which builds the concrete subclass; the forms without a component argument use
 * DataBindingUtil's default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;
import jp.tallevel.webview.ui.MGReWebView;

/**
 * Binding of fragment_webview_base.xml: the views it holds by id and its variables.
 */
public abstract class FragmentWebviewBaseBinding extends ViewDataBinding {
  /**
   * Refresh container from the layout, typed as the AndroidX SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Web view from the layout, typed as the project's own MGReWebView class.
   */
  @NonNull
  public final MGReWebView webView;

  /**
   * Views must be passed in this order to match the positional casts in the concrete subclass.
   */
  protected FragmentWebviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout swipeRefreshLayout,
      MGReWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebviewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<FragmentWebviewBaseBinding>inflateInternal(inflater, R.layout.fragment_webview_base, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebviewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent; the caller must add the returned root itself.
    return ViewDataBinding.<FragmentWebviewBaseBinding>inflateInternal(inflater, R.layout.fragment_webview_base, null, false, component);
  }

  public static FragmentWebviewBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebviewBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_webview_base hierarchy.
    return (FragmentWebviewBaseBinding)bind(component, view, R.layout.fragment_webview_base);
  }
}
