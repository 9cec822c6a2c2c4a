/*
 * Gives typed handles to the two text views of the staffstart_parent_category_cell layout, title
 * and selectedList, and creates instances of that binding. No data variables are declared, so
 * callers fill the text views directly. The inflate overloads build a new view tree and bind
 * attaches to one already inflated. All of them resolve through the data binding runtime to the
 * concrete subclass.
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
 * Binding for the staffstart_parent_category_cell layout.
 */
public abstract class StaffstartParentCategoryCellBinding extends ViewDataBinding {
  /**
   * Non-null handle resolved from the layout by its id and set once in the constructor.
   */
  @NonNull
  public final TextView selectedList;

  @NonNull
  public final TextView title;

  protected StaffstartParentCategoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView selectedList,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedList = selectedList;
    this.title = title;
  }

  /**
   * Passing a root with attachToRoot false borrows its layout parameters without adding the view
   * to it.
   */
  @NonNull
  public static StaffstartParentCategoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartParentCategoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StaffstartParentCategoryCellBinding>inflateInternal(inflater, R.layout.staffstart_parent_category_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartParentCategoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartParentCategoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StaffstartParentCategoryCellBinding>inflateInternal(inflater, R.layout.staffstart_parent_category_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated staffstart_parent_category_cell layout; the default
   * DataBindingUtil component, possibly null, is used.
   */
  public static StaffstartParentCategoryCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartParentCategoryCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (StaffstartParentCategoryCellBinding)bind(component, view, R.layout.staffstart_parent_category_cell);
  }
}
