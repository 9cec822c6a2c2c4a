/*
 * Abstract binding type for the prefecture_list layout, exposing its RecyclerView and Toolbar as
 * public final fields and declaring no variables. The static inflate and bind overloads create or
 * attach a binding for R.layout.prefecture_list. The ones without a component pass
 * DataBindingUtil.getDefaultComponent() to the component-taking ones.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding of prefecture_list.xml: the views it holds by id and its variables.
 */
public abstract class PrefectureListBinding extends ViewDataBinding {
  /**
   * List view of the layout, assigned once by the constructor.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Toolbar of the layout, assigned once by the constructor.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass supplies both views after finding them by id, so the fields are set before the
   * binding is returned.
   */
  protected PrefectureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static PrefectureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrefectureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates prefecture_list and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<PrefectureListBinding>inflateInternal(inflater, R.layout.prefecture_list, root, attachToRoot, component);
  }

  @NonNull
  public static PrefectureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrefectureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrefectureListBinding>inflateInternal(inflater, R.layout.prefecture_list, null, false, component);
  }

  public static PrefectureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrefectureListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already come from prefecture_list; the library's result is cast to this type.
    return (PrefectureListBinding)bind(component, view, R.layout.prefecture_list);
  }
}
