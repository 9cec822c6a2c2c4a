/*
 * Names the views of the news picture card by their role and holds its single News variable; the
 * concrete subclass writes that variable into the views. Every static inflate and bind method ends
 * in ViewDataBinding with this layout resource. inflate builds a new view tree and bind wraps one
 * that already exists. The overloads without a component pass DataBindingUtil's default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.datamodel.News;

/**
 * Binding of content_news_picture_card_cell.xml: the views it holds by id and its variables.
 */
public abstract class ContentNewsPictureCardCellBinding extends ViewDataBinding {
  /**
   * The views callers may reach directly. The constructor assigns each one once, from the views
   * mapBindings found in the layout.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View gradientEffectView;

  @NonNull
  public final AspectRatioImageView mainImage;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView title;

  @Bindable
  protected News mNews;

  protected ContentNewsPictureCardCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button,
      ConstraintLayout constraintLayout,
      View gradientEffectView,
      AspectRatioImageView mainImage,
      TextView newLabel,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.gradientEffectView = gradientEffectView;
    this.mainImage = mainImage;
    this.newLabel = newLabel;
    this.title = title;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind. The views change on the
   * next binding pass, not during this call.
   */
  public abstract void setNews(@Nullable News news);

  @Nullable
  public News getNews() {
    return mNews;
  }

  @NonNull
  public static ContentNewsPictureCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot decides whether the new tree is added to root. A
    // non-null root also supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNewsPictureCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentNewsPictureCardCellBinding>inflateInternal(inflater, R.layout.content_news_picture_card_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ContentNewsPictureCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNewsPictureCardCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The tree is inflated with no parent and not attached, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ContentNewsPictureCardCellBinding>inflateInternal(inflater, R.layout.content_news_picture_card_cell, null, false, component);
  }

  public static ContentNewsPictureCardCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNewsPictureCardCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from content_news_picture_card_cell.
    return (ContentNewsPictureCardCellBinding)bind(component, view, R.layout.content_news_picture_card_cell);
  }
}
