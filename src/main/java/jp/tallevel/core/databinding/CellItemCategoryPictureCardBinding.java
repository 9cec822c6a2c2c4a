/*
 * Exposes the views of the cell_item_category_picture_card layout as public final fields, and
 * holds one bindable ItemCategory. The fields are the picture, text and decoration views of the
 * card, and each is set once in the constructor from arguments the concrete subclass takes from
 * its bindings array. The static inflate and bind methods pass the layout id to the
 * ViewDataBinding helpers, with DataBindingUtil's default component unless one is given.
 * setItemCategory is abstract so the subclass can store the category and schedule the title and
 * caption to be refreshed.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.datamodel.ItemCategory;

/**
 * Binding for the cell_item_category_picture_card layout: a category picture with its name and caption over it.
 */
public abstract class CellItemCategoryPictureCardBinding extends ViewDataBinding {
  /**
   * A plain View, typed only as View, so no widget methods are available on it without a cast.
   */
  @NonNull
  public final View border;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout descriptionArea;

  @NonNull
  public final View gradationView;

  /**
   * The card picture, an AspectRatioImageView.
   */
  @NonNull
  public final AspectRatioImageView thumbnail;

  @NonNull
  public final TextView title;

  @Bindable
  protected ItemCategory mItemCategory;

  /**
   * The concrete subclass passes the views in this parameter order from fixed slots; border and
   * gradationView are both View, and title and caption are both TextView, so swapping either pair
   * would still compile.
   */
  protected CellItemCategoryPictureCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View border,
      TextView caption,
      ConstraintLayout constraintLayout,
      LinearLayout descriptionArea,
      View gradationView,
      AspectRatioImageView thumbnail,
      TextView title) {
    // The subclass passes 0 for _localFieldCount, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.border = border;
    this.caption = caption;
    this.constraintLayout = constraintLayout;
    this.descriptionArea = descriptionArea;
    this.gradationView = gradationView;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Nullable public ItemCategory getItemCategory() {
    return mItemCategory;
  }

  /**
   * Implementations store the value and request a rebind; assigning mItemCategory directly would
   * not refresh the card.
   */
  public abstract void setItemCategory(@Nullable ItemCategory itemCategory);

  @NonNull
  public static CellItemCategoryPictureCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component for the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemCategoryPictureCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the card is added to root; a null root attaches nothing.
    return ViewDataBinding.<CellItemCategoryPictureCardBinding>inflateInternal(inflater, R.layout.cell_item_category_picture_card, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemCategoryPictureCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemCategoryPictureCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the card itself.
    return ViewDataBinding.<CellItemCategoryPictureCardBinding>inflateInternal(inflater, R.layout.cell_item_category_picture_card, null, false, component);
  }

  /**
   * Expects a view inflated from cell_item_category_picture_card.
   */
  public static CellItemCategoryPictureCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemCategoryPictureCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from this layout id.
    return (CellItemCategoryPictureCardBinding)bind(component, view, R.layout.cell_item_category_picture_card);
  }
}
