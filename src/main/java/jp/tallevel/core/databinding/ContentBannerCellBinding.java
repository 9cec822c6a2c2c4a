/*
 * Gives typed access to the BannersView in content_banner_cell and provides static factories for
 * the binding. The inflate overloads build the layout, optionally under a parent, and bind wraps
 * an existing view. Overloads without a component forward DataBindingUtil's default component, so
 * every path ends in a ViewDataBinding call keyed by R.layout.content_banner_cell.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.ui.banner.BannersView;
import jp.tallevel.core.R;

/**
 * Binding of content_banner_cell.xml: the views it holds by id and its variables.
 */
public abstract class ContentBannerCellBinding extends ViewDataBinding {
  @NonNull
  public final BannersView bannerView;

  /**
   * The subclass passes the banner view found in the inflated tree; _localFieldCount is the number
   * of observable fields the base class tracks.
   */
  protected ContentBannerCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannersView bannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
  }

  @NonNull
  public static ContentBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view becomes a child of root.
    return ViewDataBinding.<ContentBannerCellBinding>inflateInternal(inflater, R.layout.content_banner_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ContentBannerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBannerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ContentBannerCellBinding>inflateInternal(inflater, R.layout.content_banner_cell, null, false, component);
  }

  public static ContentBannerCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBannerCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout's id.
    return (ContentBannerCellBinding)bind(component, view, R.layout.content_banner_cell);
  }
}
