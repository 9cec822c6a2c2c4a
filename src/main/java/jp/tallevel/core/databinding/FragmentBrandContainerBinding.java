/*
 * Holds the views of the brand container layout by id, its one bindable variable, a BrandSetting,
 * and static methods that inflate or bind that layout into this type. Calls without a component
 * pass DataBindingUtil's default component to the deprecated overloads. Those call inflateInternal
 * or bind with R.layout.fragment_brand_container. A subclass implements setBrandSetting and fills
 * the view fields through the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.MGReTabLayout;
import jp.tallevel.datamodel.BrandSetting;

/**
 * Binding for the fragment_brand_container layout.
 */
public abstract class FragmentBrandContainerBinding extends ViewDataBinding {
  /**
   * View fields are final and assigned once in the constructor from the views the subclass found.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button settingsBtn;

  @NonNull
  public final MGReTabLayout tabs;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Set by the subclass's setBrandSetting. getBrandSetting returns it as is and gives null before
   * any set.
   */
  @Bindable
  protected BrandSetting mBrandSetting;

  /**
   * Arguments are positional. The two FrameLayouts, container and loadingView, or the two
   * TextViews can be swapped by a caller without a compile error, which wires each field to the
   * other view.
   */
  protected FragmentBrandContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      FrameLayout loadingView,
      ProgressBar progress,
      Button settingsBtn,
      MGReTabLayout tabs,
      TextView textViewMessage,
      TextView textViewTitle,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loadingView = loadingView;
    this.progress = progress;
    this.settingsBtn = settingsBtn;
    this.tabs = tabs;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.viewPager = viewPager;
  }

  @Nullable public BrandSetting getBrandSetting() {
    return mBrandSetting;
  }

  /**
   * Implementations decide how the setting reaches the views; null is accepted.
   */
  public abstract void setBrandSetting(@Nullable BrandSetting brandSetting);

  @NonNull
  public static FragmentBrandContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component. root supplies layout params and becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrandContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrandContainerBinding>inflateInternal(inflater, R.layout.fragment_brand_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrandContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root view is returned detached and its layout params are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrandContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBrandContainerBinding>inflateInternal(inflater, R.layout.fragment_brand_container, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_brand_container; the cast expects that layout's
   * binding.
   */
  public static FragmentBrandContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrandContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBrandContainerBinding)bind(component, view, R.layout.fragment_brand_container);
  }
}
