/*
 * Exposes the views of the fragment_favorite_brands layout as typed, non-null final fields so
 * callers can reach them without looking them up by id. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and the bind overloads wrap a view
 * hierarchy that has already been inflated. A concrete subclass finds the views and passes them to
 * the protected constructor, which only stores them.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_favorite_brands layout.
 */
public abstract class FragmentFavoriteBrandsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The subclass has already located each view and passes it in. _localFieldCount tells the base
   * class how many observable fields to track, and the fields are assigned once here and never
   * change afterwards.
   */
  protected FragmentFavoriteBrandsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonArea,
      Button cancelButton,
      Button completeButton,
      FrameLayout loading,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonArea = buttonArea;
    this.cancelButton = cancelButton;
    this.completeButton = completeButton;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentFavoriteBrandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component, so callers that do not use a custom
    // DataBindingComponent can use this shorter form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBrandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When root is null, the
    // layout's own root parameters cannot be resolved against a parent.
    return ViewDataBinding.<FragmentFavoriteBrandsBinding>inflateInternal(inflater, R.layout.fragment_favorite_brands, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFavoriteBrandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBrandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller is responsible for adding the
    // returned root view to a hierarchy.
    return ViewDataBinding.<FragmentFavoriteBrandsBinding>inflateInternal(inflater, R.layout.fragment_favorite_brands, null, false, component);
  }

  public static FragmentFavoriteBrandsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteBrandsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_favorite_brands, because the
    // binding found for it is chosen by that layout id.
    return (FragmentFavoriteBrandsBinding)bind(component, view, R.layout.fragment_favorite_brands);
  }
}
