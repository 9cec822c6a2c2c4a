/*
 * Binds banner_layout, exposing its ImageView and a Banner variable. The static inflate overloads
 * create the layout from R.layout.banner_layout through ViewDataBinding.inflateInternal, and bind
 * attaches to an existing view through ViewDataBinding.bind. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The banner is stored in mBanner and read back by
 * getBanner, while setBanner is declared abstract here.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Banner;

/**
 * Binding of banner_layout.xml: the views it holds by id and its variables.
 */
public abstract class BannerLayoutBinding extends ViewDataBinding {
  /**
   * The only view passed to the constructor, set once and never reassigned.
   */
  @NonNull
  public final ImageView bannerImage;

  @Bindable
  protected Banner mBanner;

  /**
   * Takes just the image view, the one view this class exposes.
   */
  protected BannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
  }

  /**
   * Abstract, so the concrete binding for the layout decides how a new banner is stored and
   * applied. Null is allowed.
   */
  public abstract void setBanner(@Nullable Banner banner);

  @Nullable
  public Banner getBanner() {
    // Null until a banner has been set.
    return mBanner;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses whether the new view is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerLayoutBinding>inflateInternal(inflater, R.layout.banner_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return ViewDataBinding.<BannerLayoutBinding>inflateInternal(inflater, R.layout.banner_layout, null, false, component);
  }

  public static BannerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because R.layout.banner_layout selects this layout's binding class.
    return (BannerLayoutBinding)bind(component, view, R.layout.banner_layout);
  }
}
