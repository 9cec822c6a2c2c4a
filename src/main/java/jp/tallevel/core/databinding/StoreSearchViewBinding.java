/*
 * Exposes the views of the store_search_view layout, two bindable values (a count string and a
 * notZero flag), and the inflate and bind entry points for that layout. The getters read the
 * protected fields mCount and mNotZero. The setters are abstract, so storing the value and
 * rebinding are left to a subclass. Until a subclass sets them, both getters return null.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public abstract class StoreSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final LinearLayout searchOptionArea;

  @NonNull
  public final SearchView storeSearchView;

  @NonNull
  public final FrameLayout storeSearchViewFrame;

  @Bindable
  protected String mCount;

  /**
   * A boxed Boolean, so null is a third state distinct from true and false, and it is the state
   * before any set.
   */
  @Bindable
  protected Boolean mNotZero;

  /**
   * Views arrive from a subclass in parameter order. The bindable values are not passed here and
   * stay null until set.
   */
  protected StoreSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, ConstraintLayout container, LinearLayout filter, TextView filterCount,
      TextView filterName, LinearLayout searchOptionArea, SearchView storeSearchView,
      FrameLayout storeSearchViewFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.container = container;
    this.filter = filter;
    this.filterCount = filterCount;
    this.filterName = filterName;
    this.searchOptionArea = searchOptionArea;
    this.storeSearchView = storeSearchView;
    this.storeSearchViewFrame = storeSearchViewFrame;
  }

  /**
   * Abstract, so the concrete binding decides how a new count reaches mCount and its views.
   */
  public abstract void setCount(@Nullable String count);

  @Nullable
  public String getCount() {
    return mCount;
  }

  /**
   * Abstract like setCount. It accepts null as well as true and false.
   */
  public abstract void setNotZero(@Nullable Boolean notZero);

  @Nullable
  public Boolean getNotZero() {
    return mNotZero;
  }

  @NonNull
  public static StoreSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates store_search_view. If attachToRoot is true and root is non-null, the tree is added
    // to root.
    return ViewDataBinding.<StoreSearchViewBinding>inflateInternal(inflater, R.layout.store_search_view, root, attachToRoot, component);
  }

  @NonNull
  public static StoreSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add binding.getRoot() to a parent.
    return ViewDataBinding.<StoreSearchViewBinding>inflateInternal(inflater, R.layout.store_search_view, null, false, component);
  }

  public static StoreSearchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding that the base bind returns for R.layout.store_search_view.
    return (StoreSearchViewBinding)bind(component, view, R.layout.store_search_view);
  }
}
