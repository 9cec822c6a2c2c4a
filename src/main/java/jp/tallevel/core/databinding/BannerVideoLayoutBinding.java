/*
 * Declares typed handles to the banner video layout's PlayerView and BannerContainer, and the
 * static methods that create a binding for that layout. Each overload without a component forwards
 * to its partner with DataBindingUtil's default component. That partner calls inflateInternal with
 * the layout id or, for bind, attaches to an already inflated view. Both view fields are final, so
 * the subclass constructor must supply them.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import jp.tallevel.app.ui.banner.BannerContainer;
import jp.tallevel.core.R;

/**
 * Binding of banner_video_layout.xml: the views it holds by id and its variables.
 */
public abstract class BannerVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView bannerVideo;

  @NonNull
  public final BannerContainer container;

  protected BannerVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView bannerVideo,
      BannerContainer container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerVideo = bannerVideo;
    this.container = container;
  }

  @NonNull
  public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerVideoLayoutBinding>inflateInternal(inflater, R.layout.banner_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view comes back detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<BannerVideoLayoutBinding>inflateInternal(inflater, R.layout.banner_video_layout, null, false, component);
  }

  public static BannerVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from banner_video_layout.
    return (BannerVideoLayoutBinding)bind(component, view, R.layout.banner_video_layout);
  }
}
