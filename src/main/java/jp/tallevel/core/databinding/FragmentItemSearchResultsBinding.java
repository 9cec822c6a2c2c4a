/*
 * Exposes the views of the fragment_item_search_results layout: a total-count TextView, an
 * empty-message TextView, a RecyclerView and a SwipeRefreshLayout. The inflate overloads pass this
 * layout's id to ViewDataBinding.inflateInternal with various parent and component choices. The
 * bind overloads adopt an existing view, and a concrete subclass supplies the four views through
 * the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_item_search_results layout.
 */
public abstract class FragmentItemSearchResultsBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView numTotal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The views arrive in alphabetical field order from the subclass, which chooses the slot for
   * each one. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FragmentItemSearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyMessage,
      TextView numTotal,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyMessage = emptyMessage;
    this.numTotal = numTotal;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, and otherwise behaves like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the result joins root depends on attachToRoot, while root still provides the layout
    // parameters.
    return ViewDataBinding.<FragmentItemSearchResultsBinding>inflateInternal(inflater, R.layout.fragment_item_search_results, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the view to a
    // hierarchy.
    return ViewDataBinding.<FragmentItemSearchResultsBinding>inflateInternal(inflater, R.layout.fragment_item_search_results, null, false, component);
  }

  public static FragmentItemSearchResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemSearchResultsBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that is already inflated, and the cast expects it to come
    // from fragment_item_search_results.
    return (FragmentItemSearchResultsBinding)bind(component, view, R.layout.fragment_item_search_results);
  }
}
