/*
 * Gives typed access to the six views of content_news_cell_multi_column and holds one News
 * variable. The views are the brand name, new label and title texts, the item container, the main
 * image and the media icon. Callers set the item with setNews, which the concrete subclass
 * implements, and read it with getNews. Static factories inflate the layout or bind an existing
 * view, with overloads lacking a component passing DataBindingUtil's default one. Every path
 * reaches ViewDataBinding under R.layout.content_news_cell_multi_column.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Binding of content_news_cell_multi_column.xml: the views it holds by id and its variables.
 */
public abstract class ContentNewsCellMultiColumnBinding extends ViewDataBinding {
  @NonNull
  public final TextView brandName;

  @NonNull
  public final LinearLayout contentItem;

  @NonNull
  public final AspectRatioImageView mainImage;

  @NonNull
  public final ImageView mediaIcon;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView title;

  @Bindable
  protected News mNews;

  /**
   * The subclass passes the views found in the inflated layout in this fixed order;
   * _localFieldCount is how many observable fields the base class tracks.
   */
  protected ContentNewsCellMultiColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView brandName,
      LinearLayout contentItem,
      AspectRatioImageView mainImage,
      ImageView mediaIcon,
      TextView newLabel,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandName = brandName;
    this.contentItem = contentItem;
    this.mainImage = mainImage;
    this.mediaIcon = mediaIcon;
    this.newLabel = newLabel;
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
  public static ContentNewsCellMultiColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNewsCellMultiColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentNewsCellMultiColumnBinding>inflateInternal(inflater, R.layout.content_news_cell_multi_column, root, attachToRoot, component);
  }

  @NonNull
  public static ContentNewsCellMultiColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNewsCellMultiColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must attach the returned root view.
    return ViewDataBinding.<ContentNewsCellMultiColumnBinding>inflateInternal(inflater, R.layout.content_news_cell_multi_column, null, false, component);
  }

  public static ContentNewsCellMultiColumnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNewsCellMultiColumnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup uses this layout's id.
    return (ContentNewsCellMultiColumnBinding)bind(component, view, R.layout.content_news_cell_multi_column);
  }
}
