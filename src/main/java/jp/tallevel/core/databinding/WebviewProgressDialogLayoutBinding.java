/*
 * Declares the typed binding for the webview_progress_dialog_layout layout. It exposes the
 * layout's message TextView and ProgressBar as final fields and declares no data variables. The
 * static inflate overloads create the view from R.layout.webview_progress_dialog_layout, and bind
 * wraps a view that is already inflated. Overloads without a component take DataBindingUtil's
 * default component and forward to the deprecated variants.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of webview_progress_dialog_layout.xml: the views it holds by id and its variables.
 */
public abstract class WebviewProgressDialogLayoutBinding extends ViewDataBinding {
  /**
   * Both views are fixed at construction from views the subclass finds by id. The binding never
   * writes to them, so callers set the text and the progress directly.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  /**
   * The subclass passes message from slot 2 and progress from slot 1, in this parameter order.
   */
  protected WebviewProgressDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.progress = progress;
  }

  @NonNull
  public static WebviewProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false it only borrows root's layout
    // params.
    return ViewDataBinding.<WebviewProgressDialogLayoutBinding>inflateInternal(inflater, R.layout.webview_progress_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached view with no parent layout params, which the caller must place itself.
    return ViewDataBinding.<WebviewProgressDialogLayoutBinding>inflateInternal(inflater, R.layout.webview_progress_dialog_layout, null, false, component);
  }

  public static WebviewProgressDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewProgressDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from webview_progress_dialog_layout, because that layout id selects the
    // binding class that is cast here.
    return (WebviewProgressDialogLayoutBinding)bind(component, view, R.layout.webview_progress_dialog_layout);
  }
}
