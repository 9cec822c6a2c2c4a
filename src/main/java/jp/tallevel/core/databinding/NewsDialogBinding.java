/*
 * Declares the typed handle on the news_dialog layout. It holds close and detail buttons, title
 * and description text, an AspectRatioImageView, and the bindable News that the implementing
 * subclass writes into them. The views are fixed by the constructor. Callers get an instance
 * through inflate or bind, which resolve R.layout.news_dialog through ViewDataBinding, and then
 * supply the News through setNews.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding of news_dialog.xml: the views it holds by id and its variables.
 */
public abstract class NewsDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button detailBtn;

  /**
   * Receives no data in NewsDialogBindingImpl's binding pass.
   */
  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final TextView title;

  /**
   * The last News given to setNews, possibly null; getNews returns it unchanged.
   */
  @Bindable
  protected News mNews;

  protected NewsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeBtn,
      TextView description,
      Button detailBtn,
      AspectRatioImageView image,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.description = description;
    this.detailBtn = detailBtn;
    this.image = image;
    this.title = title;
  }

  /**
   * The subclass records the News and schedules a rebind, so the title, description and detail
   * button update only when the pass runs.
   */
  public abstract void setNews(@Nullable News news);

  @Nullable
  public News getNews() {
    return mNews;
  }

  @NonNull
  public static NewsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the dialog view takes root's layout parameters but is not added
    // to it.
    return ViewDataBinding.<NewsDialogBinding>inflateInternal(inflater, R.layout.news_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NewsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller adds the returned root view
    // wherever it is needed.
    return ViewDataBinding.<NewsDialogBinding>inflateInternal(inflater, R.layout.news_dialog, null, false, component);
  }

  public static NewsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated news_dialog layout.
    return (NewsDialogBinding)bind(component, view, R.layout.news_dialog);
  }
}
