/*
 * Abstract binding type for the prefecture_choice_cell layout, carrying one bindable
 * PrefectureChoice for a single list row. The concrete subclass must implement setPrefectureChoice
 * to store the value and trigger a rebind; getPrefectureChoice reads the stored field. The static
 * inflate and bind overloads create or attach a binding for R.layout.prefecture_choice_cell, with
 * the component-less ones using DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of prefecture_choice_cell.xml.
 */
public abstract class PrefectureChoiceCellBinding extends ViewDataBinding {
  /**
   * Holds the last choice passed to the setter. It is null until one is set.
   */
  @Bindable
  protected jp.tallevel.membership.ui.profile.prefecture.PrefectureListAdapter.PrefectureChoice mPrefectureChoice;

  protected PrefectureChoiceCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must write mPrefectureChoice, because the getter returns that field.
   */
  public abstract void setPrefectureChoice(@Nullable jp.tallevel.membership.ui.profile.prefecture.PrefectureListAdapter.PrefectureChoice prefectureChoice);

  @Nullable
  public jp.tallevel.membership.ui.profile.prefecture.PrefectureListAdapter.PrefectureChoice getPrefectureChoice() {
    return mPrefectureChoice;
  }

  @NonNull
  public static PrefectureChoiceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrefectureChoiceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates one row, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<PrefectureChoiceCellBinding>inflateInternal(inflater, R.layout.prefecture_choice_cell, root, attachToRoot, component);
  }

  @NonNull
  public static PrefectureChoiceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrefectureChoiceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the returned row is detached.
    return ViewDataBinding.<PrefectureChoiceCellBinding>inflateInternal(inflater, R.layout.prefecture_choice_cell, null, false, component);
  }

  public static PrefectureChoiceCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrefectureChoiceCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from prefecture_choice_cell and casts the library result.
    return (PrefectureChoiceCellBinding)bind(component, view, R.layout.prefecture_choice_cell);
  }
}
