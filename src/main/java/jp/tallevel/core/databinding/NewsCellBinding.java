/*
 * Declares the typed handle on the news_cell layout: an image view and a title view fixed at
 * construction, plus the bindable News whose title the implementing subclass writes. Instances
 * come from the static inflate and bind methods, which resolve R.layout.news_cell through
 * ViewDataBinding. Callers then pass the News through setNews.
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
import jp.tallevel.datamodel.News;

/**
 * Binding of news_cell.xml: the views it holds by id and its variables.
 */
public abstract class NewsCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView title;

  /**
   * The News last given to setNews, or null before any call; getNews returns it as is.
   */
  @Bindable
  protected News mNews;

  protected NewsCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView newsImage,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsImage = newsImage;
    this.title = title;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the title updates on
   * the next binding pass rather than at once.
   */
  public abstract void setNews(@Nullable News news);

  @Nullable
  public News getNews() {
    return mNews;
  }

  @NonNull
  public static NewsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated cell is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<NewsCellBinding>inflateInternal(inflater, R.layout.news_cell, root, attachToRoot, component);
  }

  @NonNull
  public static NewsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent, so the caller adds the cell's root view to a container itself.
    return ViewDataBinding.<NewsCellBinding>inflateInternal(inflater, R.layout.news_cell, null, false, component);
  }

  public static NewsCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated news_cell layout for the cast to hold.
    return (NewsCellBinding)bind(component, view, R.layout.news_cell);
  }
}
