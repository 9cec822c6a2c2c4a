/*
 * Declares the binding type for the content_news_detail layout. It exposes the layout's views as
 * public final fields, holds the bindable News and RegexLinkTextListener values, and supplies
 * static inflate and bind entry points. Subclasses implement the two setters and hand the views in
 * through the protected constructor. The getters only return the stored fields, so they reflect
 * whatever the last setter stored.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import jp.tallevel.core.R;
import jp.tallevel.core.ui.ContentBindingAdapter;
import jp.tallevel.datamodel.News;
import jp.tallevel.webview.ui.MGReWebView;

public abstract class ContentNewsDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView createDay;
  @NonNull
  public final TextView customFontTextView2;
  @NonNull
  public final TextView customFontTextView3;
  @NonNull
  public final Button detailBtn;
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final RelativeLayout imageViewLayout;
  @NonNull
  public final ConstraintLayout imageViewPager;
  @NonNull
  public final View line;
  @NonNull
  public final LinearLayout mediaInfo;
  @NonNull
  public final LinearLayout nativeLayout;
  @NonNull
  public final LinearLayout pagerIndicator;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView redingTitle;
  @NonNull
  public final NestedScrollView srollView;
  @NonNull
  public final ComposeView storeTags;
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final MGReWebView webViewLayout;
  /**
   * Written by setNews in the subclass and read back through getNews and by the subclass's binding
   * pass.
   */
  @Bindable
  protected News mNews;

  /**
   * Written by setListener; the subclass passes it, with the description text, to
   * ContentBindingAdapter.setupDescription.
   */
  @Bindable
  protected ContentBindingAdapter.RegexLinkTextListener mListener;

  /**
   * Each view argument must already be the matching view found in the inflated layout. The
   * constructor only stores them, and the base class receives the component, the root and the
   * observable field count.
   */
  protected ContentNewsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, TextView createDay, TextView customFontTextView2,
      TextView customFontTextView3, Button detailBtn, ImageView imageView2,
      RelativeLayout imageViewLayout, ConstraintLayout imageViewPager, View line,
      LinearLayout mediaInfo, LinearLayout nativeLayout, LinearLayout pagerIndicator,
      RecyclerView recyclerView, TextView redingTitle, NestedScrollView srollView,
      ComposeView storeTags, ViewPager viewPager, MGReWebView webViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.createDay = createDay;
    this.customFontTextView2 = customFontTextView2;
    this.customFontTextView3 = customFontTextView3;
    this.detailBtn = detailBtn;
    this.imageView2 = imageView2;
    this.imageViewLayout = imageViewLayout;
    this.imageViewPager = imageViewPager;
    this.line = line;
    this.mediaInfo = mediaInfo;
    this.nativeLayout = nativeLayout;
    this.pagerIndicator = pagerIndicator;
    this.recyclerView = recyclerView;
    this.redingTitle = redingTitle;
    this.srollView = srollView;
    this.storeTags = storeTags;
    this.viewPager = viewPager;
    this.webViewLayout = webViewLayout;
  }

  /**
   * getNews returns mNews, so an implementation has to store the value there for the getter to see
   * it.
   */
  public abstract void setNews(@Nullable News news);

  @Nullable
  public News getNews() {
    return mNews;
  }

  /**
   * The same holds here, with mListener and getListener.
   */
  public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

  @Nullable
  public ContentBindingAdapter.RegexLinkTextListener getListener() {
    return mListener;
  }

  @NonNull
  public static ContentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates content_news_detail into root and returns its binding; attachToRoot decides whether
    // the view is added to root.
    return ViewDataBinding.<ContentNewsDetailBinding>inflateInternal(inflater, R.layout.content_news_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ContentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the binding's root view to a view tree.
    return ViewDataBinding.<ContentNewsDetailBinding>inflateInternal(inflater, R.layout.content_news_detail, null, false, component);
  }

  public static ContentNewsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNewsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a content_news_detail layout; the layout id chooses which
    // binding is created.
    return (ContentNewsDetailBinding)bind(component, view, R.layout.content_news_detail);
  }
}
