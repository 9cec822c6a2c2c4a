/*
 * Declares the typed binding for a selectable tag cell: it exposes the container LinearLayout and
 * the delete ImageView from the layout and holds the Tag being shown. Callers get an instance
 * through the inflate or bind factories, which all resolve to the same tag selector cell layout.
 * The overloads without a component fill in DataBindingUtil's default one. Subclasses implement
 * setItem so that assigning a tag triggers a rebind, while getItem only reads the stored field.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.Tag;

/**
 * Binding for the staffstart_tag_selector_cell layout: one tag to pick or remove.
 */
public abstract class StaffstartTagSelectorCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView delete;

  @Bindable
  protected Tag mItem;

  protected StaffstartTagSelectorCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container,
      ImageView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.delete = delete;
  }

  @Nullable public Tag getItem() {
    return mItem;
  }

  /**
   * Implementations must store the tag and schedule a rebind; a null tag is allowed and leaves the
   * name text null.
   */
  public abstract void setItem(@Nullable Tag item);

  @NonNull
  public static StaffstartTagSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot decides whether the inflated view is
    // added to root or whether root only supplies its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartTagSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StaffstartTagSelectorCellBinding>inflateInternal(inflater, R.layout.staffstart_tag_selector_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartTagSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartTagSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is created detached and without parent layout parameters.
    return ViewDataBinding.<StaffstartTagSelectorCellBinding>inflateInternal(inflater, R.layout.staffstart_tag_selector_cell, null, false, component);
  }

  public static StaffstartTagSelectorCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartTagSelectorCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout instead of inflating a new one; the cast
    // assumes the view came from this layout.
    return (StaffstartTagSelectorCellBinding)bind(component, view, R.layout.staffstart_tag_selector_cell);
  }
}
