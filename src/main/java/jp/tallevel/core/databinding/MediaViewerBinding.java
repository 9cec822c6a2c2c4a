/*
 * Gives typed access to media_viewer.xml: a close button, a photo frame, an image-count icon and
 * label, an info panel and a ViewPager, plus a bindable MediaVieweeModel. Callers get an instance
 * from the static inflate or bind overloads, which all resolve to this layout's resource id. The
 * implementing subclass supplies setViewee, which stores the model and schedules a rebind.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import jp.tallevel.app.domain.model.MediaVieweeModel;
import jp.tallevel.core.R;

/**
 * Binding of media_viewer.xml: the views it holds by id and its variables.
 */
public abstract class MediaViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final FrameLayout contentPhoto;

  @NonNull
  public final ImageView imageCount;

  @NonNull
  public final TextView imageCountText;

  @NonNull
  public final RelativeLayout mediaInfo;

  @NonNull
  public final ViewPager playerView;

  /**
   * Current viewee, or null. The wildcard lets it hold a MediaVieweeModel with any type argument.
   */
  @Bindable
  protected MediaVieweeModel<?> mViewee;

  /**
   * The six views arrive in alphabetical field order, already resolved from the layout, and are
   * stored in final fields.
   */
  protected MediaViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeBtn,
      FrameLayout contentPhoto,
      ImageView imageCount,
      TextView imageCountText,
      RelativeLayout mediaInfo,
      ViewPager playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.contentPhoto = contentPhoto;
    this.imageCount = imageCount;
    this.imageCountText = imageCountText;
    this.mediaInfo = mediaInfo;
    this.playerView = playerView;
  }

  /**
   * Implementations store the viewee, mark it dirty and request a rebind. getViewee then returns
   * whatever was last passed here.
   */
  public abstract void setViewee(@Nullable MediaVieweeModel<?> viewee);

  @Nullable
  public MediaVieweeModel<?> getViewee() {
    return mViewee;
  }

  @NonNull
  public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<MediaViewerBinding>inflateInternal(inflater, R.layout.media_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root stays detached until the caller adds it.
    return ViewDataBinding.<MediaViewerBinding>inflateInternal(inflater, R.layout.media_viewer, null, false, component);
  }

  public static MediaViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from media_viewer.xml. The layout id selects the binding to
    // build.
    return (MediaViewerBinding)bind(component, view, R.layout.media_viewer);
  }
}
