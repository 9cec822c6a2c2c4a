/*
 * Gives typed access to the image, text and container views of the app image layout, and holds one
 * bound PageImageItem. The views are final fields that the subclass constructor sets once. The
 * item sits in mPage, read by getPage and written through the abstract setPage that the subclass
 * supplies. The inflate overloads pass R.layout.view_app_image to inflateInternal, and bind
 * attaches to an inflated view.
 */
package jp.tallevel.app.databinding;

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
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem;

/**
 * Binding of view_app_image.xml: the views it holds by id and its variables.
 */
public abstract class ViewAppImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appealimage;

  @NonNull
  public final TextView appealtext;

  @NonNull
  public final LinearLayout container;

  /**
   * Protected so the subclass's setPage can store into it. getPage returns null until something
   * assigns it.
   */
  @Bindable
  protected PageImageItem mPage;

  /**
   * Views come in alphabetical field order: image, text, container.
   */
  protected ViewAppImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appealimage,
      TextView appealtext,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appealimage = appealimage;
    this.appealtext = appealtext;
    this.container = container;
  }

  /**
   * The subclass supplies this and must store the value in mPage, because getPage reads only that
   * field.
   */
  public abstract void setPage(@Nullable PageImageItem page);

  @Nullable
  public PageImageItem getPage() {
    return mPage;
  }

  @NonNull
  public static ViewAppImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAppImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<ViewAppImageBinding>inflateInternal(inflater, R.layout.view_app_image, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAppImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAppImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the view detached until the caller adds it.
    return ViewDataBinding.<ViewAppImageBinding>inflateInternal(inflater, R.layout.view_app_image, null, false, component);
  }

  public static ViewAppImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAppImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by the view_app_image id and casts the result, so the view must come from that layout.
    return (ViewAppImageBinding)bind(component, view, R.layout.view_app_image);
  }
}
