/*
 * Gives typed access to the main image, media icon and title of content_news_cell, and holds one
 * News variable. Callers set the item through setNews, which the concrete subclass implements, and
 * read it with getNews. The static factories inflate the layout or bind an existing view.
 * Overloads lacking a component pass DataBindingUtil's default one to ViewDataBinding under
 * R.layout.content_news_cell.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.datamodel.News;

/**
 * Binding of content_news_cell.xml: the views it holds by id and its variables.
 */
public abstract class ContentNewsCellBinding extends ViewDataBinding {
  @NonNull
  public final AspectRatioImageView mainImage;

  @NonNull
  public final ImageView mediaIcon;

  @NonNull
  public final TextView title;

  @Bindable
  protected News mNews;

  protected ContentNewsCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioImageView mainImage,
      ImageView mediaIcon,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainImage = mainImage;
    this.mediaIcon = mediaIcon;
    this.title = title;
  }

  /**
   * getNews only reads mNews, so an implementation must store the value there for the getter to
   * return it.
   */
  public abstract void setNews(@Nullable News news);

  @Nullable
  public News getNews() {
    return mNews;
  }

  @NonNull
  public static ContentNewsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNewsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentNewsCellBinding>inflateInternal(inflater, R.layout.content_news_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ContentNewsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNewsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and unattached, so the caller attaches the returned root view.
    return ViewDataBinding.<ContentNewsCellBinding>inflateInternal(inflater, R.layout.content_news_cell, null, false, component);
  }

  public static ContentNewsCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNewsCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup uses this layout's id.
    return (ContentNewsCellBinding)bind(component, view, R.layout.content_news_cell);
  }
}
