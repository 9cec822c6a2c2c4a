/*
 * Declares the binding for a selectable search condition cell. A title, a check box and a border
 * view are exposed as fields, and one SelectorViewModelInterface variable supplies the text and
 * the checked state. Callers create the binding with inflate or bind and then call setItem, and
 * the concrete subclass pushes the model into the title and check box on the next rebind. The
 * border view has no bound expression, so any change to it is up to the caller.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface;

/**
 * Binding for the staffstart_search_selector_cell layout: one selectable search condition.
 */
public abstract class StaffstartSearchSelectorCellBinding extends ViewDataBinding {
  /**
   * A plain View found by id; nothing in the binding updates it.
   */
  @NonNull
  public final View border;

  /**
   * Its checked state is rewritten from the model on each rebind, so a toggle not carried into the
   * model is overwritten after the next setItem.
   */
  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView title;

  /**
   * Model last set through setItem; null until then.
   */
  @Bindable
  protected SelectorViewModelInterface mItem;

  protected StaffstartSearchSelectorCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View border,
      CheckBox check,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.border = border;
    this.check = check;
    this.title = title;
  }

  @Nullable public SelectorViewModelInterface getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable SelectorViewModelInterface item);

  @NonNull
  public static StaffstartSearchSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartSearchSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StaffstartSearchSelectorCellBinding>inflateInternal(inflater, R.layout.staffstart_search_selector_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartSearchSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartSearchSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StaffstartSearchSelectorCellBinding>inflateInternal(inflater, R.layout.staffstart_search_selector_cell, null, false, component);
  }

  /**
   * Expects the root of an inflated staffstart_search_selector_cell layout and uses the default
   * component.
   */
  public static StaffstartSearchSelectorCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartSearchSelectorCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (StaffstartSearchSelectorCellBinding)bind(component, view, R.layout.staffstart_search_selector_cell);
  }
}
