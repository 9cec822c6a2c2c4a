/*
 * Holds the image view and text view of the fragment_app_image layout and the page variable bound
 * into them. It also provides static factories that inflate that layout or bind to an existing
 * view from it. getPage returns the last page stored by the subclass's setPage, which is also what
 * the subclass reads when it refreshes the views. Overloads without a component use
 * DataBindingUtil's default component and delegate to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id.
 */
package jp.tallevel.app.databinding;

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
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem;

/**
 * Binding of fragment_app_image.xml: the views it holds by id and its variables.
 */
public abstract class FragmentAppImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appealimage;

  @NonNull
  public final TextView appealtext;

  @Bindable
  protected PageImageItem mPage;

  /**
   * The int is the observed local field count and goes straight to ViewDataBinding.
   */
  protected FragmentAppImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appealimage,
      TextView appealtext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appealimage = appealimage;
    this.appealtext = appealtext;
  }

  /**
   * The subclass stores the page, marks it dirty and schedules a rebind, so the views catch up on
   * the next binding pass.
   */
  public abstract void setPage(@Nullable PageImageItem page);

  @Nullable
  public PageImageItem getPage() {
    return mPage;
  }

  @NonNull
  public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<FragmentAppImageBinding>inflateInternal(inflater, R.layout.fragment_app_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach; the caller places the returned root view.
    return ViewDataBinding.<FragmentAppImageBinding>inflateInternal(inflater, R.layout.fragment_app_image, null, false, component);
  }

  public static FragmentAppImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding of a view already inflated from this layout id.
    return (FragmentAppImageBinding)bind(component, view, R.layout.fragment_app_image);
  }
}
