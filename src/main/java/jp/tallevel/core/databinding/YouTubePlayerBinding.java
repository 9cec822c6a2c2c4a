/*
 * Declares the typed binding for the you_tube_player layout, which exposes one WebView as a final
 * field and binds no data variables. The inflate overloads build the view from
 * R.layout.you_tube_player, and bind wraps a view already inflated from that layout. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated variants, which
 * do the work.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of you_tube_player.xml: the views it holds by id and its variables.
 */
public abstract class YouTubePlayerBinding extends ViewDataBinding {
  /**
   * Assigned once from the view the subclass maps by id. This binding writes nothing to it, so
   * loading content is left to callers.
   */
  @NonNull
  public final WebView webView;

  protected YouTubePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    // _localFieldCount is how many observable fields are tracked; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root is used only for layout
    // params.
    return ViewDataBinding.<YouTubePlayerBinding>inflateInternal(inflater, R.layout.you_tube_player, root, attachToRoot, component);
  }

  @NonNull
  public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view comes back detached and without parent layout params.
    return ViewDataBinding.<YouTubePlayerBinding>inflateInternal(inflater, R.layout.you_tube_player, null, false, component);
  }

  public static YouTubePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YouTubePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from you_tube_player, whose layout id selects the binding class that is
    // cast here.
    return (YouTubePlayerBinding)bind(component, view, R.layout.you_tube_player);
  }
}
