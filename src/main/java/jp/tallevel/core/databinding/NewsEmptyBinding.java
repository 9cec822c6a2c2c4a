/*
 * Declares the typed handle on the news_empty layout, which has a heading and a message TextView
 * and no bindable variables. The static inflate and bind methods resolve R.layout.news_empty
 * through ViewDataBinding. With no variable setter, any change to the text goes through the two
 * public view fields.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of news_empty.xml: the views it holds by id and its variables.
 */
public abstract class NewsEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyHeading;

  @NonNull
  public final TextView emptyMessage;

  /**
   * Both views arrive already located and stay fixed for the binding's lifetime.
   */
  protected NewsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyHeading,
      TextView emptyMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyHeading = emptyHeading;
    this.emptyMessage = emptyMessage;
  }

  @NonNull
  public static NewsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<NewsEmptyBinding>inflateInternal(inflater, R.layout.news_empty, root, attachToRoot, component);
  }

  @NonNull
  public static NewsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent, leaving the caller to add the root view to a container.
    return ViewDataBinding.<NewsEmptyBinding>inflateInternal(inflater, R.layout.news_empty, null, false, component);
  }

  public static NewsEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated news_empty layout.
    return (NewsEmptyBinding)bind(component, view, R.layout.news_empty);
  }
}
