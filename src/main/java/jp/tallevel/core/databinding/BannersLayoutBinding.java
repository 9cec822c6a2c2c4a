/*
 * Exposes the banners layout's BannerViewPager and PageIndicatorView as final fields and offers
 * the static inflate and bind entry points for it. Overloads that take no component pass
 * DataBindingUtil's default one on. The overloads with a component call inflateInternal or bind
 * with banners_layout's id, letting the library pick the concrete binding class.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.app.ui.banner.BannerViewPager;
import jp.tallevel.core.toolkit.view.PageIndicatorView;

/**
 * Binding of banners_layout.xml: the views it holds by id and its variables.
 */
public abstract class BannersLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final BannerViewPager viewPager;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0, and both view
   * handles are set once here.
   */
  protected BannersLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageIndicatorView pageIndicator,
      BannerViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static BannersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only given root's layout
    // parameters.
    return ViewDataBinding.<BannersLayoutBinding>inflateInternal(inflater, R.layout.banners_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BannersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannersLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the view comes back detached.
    return ViewDataBinding.<BannersLayoutBinding>inflateInternal(inflater, R.layout.banners_layout, null, false, component);
  }

  public static BannersLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannersLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows whatever binding is found or made for banners_layout.
    return (BannersLayoutBinding)bind(component, view, R.layout.banners_layout);
  }
}
