/*
 * Holds typed references to the views of the store_map layout and provides the static entry points
 * that create them. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view tree that has already been
 * inflated. The shorter overloads fill in DataBindingUtil's default component and forward to the
 * longer ones. A concrete subclass such as StoreMapBindingImpl collects the views and passes them
 * to this class's constructor, which stores each one in a public final field.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;
import jp.tallevel.core.ui.progress.MGReProgressBar;
import jp.tallevel.store.ui.map.kotlin.StoreSearchView;

public abstract class StoreMapBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so a binding stays tied to the tree
   * it was created for, and inflating again yields a new binding.
   */
  @NonNull
  public final TextView buttonLocationSetting;

  @NonNull
  public final ImageButton currentLocationButton;

  @NonNull
  public final MGReProgressBar loading;

  @NonNull
  public final FrameLayout locationPermissionNotice;

  @NonNull
  public final LinearLayout locationServiceUnavailableInfo;

  @NonNull
  public final TextView locationServiceUnavailableMessage;

  @NonNull
  public final LinearLayout locationServiceUnavailableView;

  @NonNull
  public final LinearLayout mainList;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final FrameLayout mapMask;

  @NonNull
  public final RelativeLayout rootMapArea;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout searchText;

  @NonNull
  public final FrameLayout searchView;

  @NonNull
  public final FrameLayout searchViewFrame;

  @NonNull
  public final Button settingsBtn;

  @NonNull
  public final LinearLayout shopListLine;

  @NonNull
  public final View shopListLineView;

  @NonNull
  public final RecyclerView storeRecyclerView;

  @NonNull
  public final StoreSearchView storeSearchViewContent;

  /**
   * Receives views that a subclass has already looked up and cast. _localFieldCount tells the base
   * class how many observable local fields to track. The subclass must pass the views in exactly
   * this parameter order.
   */
  protected StoreMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonLocationSetting, ImageButton currentLocationButton, MGReProgressBar loading,
      FrameLayout locationPermissionNotice, LinearLayout locationServiceUnavailableInfo,
      TextView locationServiceUnavailableMessage, LinearLayout locationServiceUnavailableView,
      LinearLayout mainList, FrameLayout map, FrameLayout mapMask, RelativeLayout rootMapArea,
      NestedScrollView scrollView, LinearLayout searchText, FrameLayout searchView,
      FrameLayout searchViewFrame, Button settingsBtn, LinearLayout shopListLine,
      View shopListLineView, RecyclerView storeRecyclerView, StoreSearchView storeSearchViewContent) {
    // The base constructor runs before any field below is assigned, so the view fields are still
    // null while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLocationSetting = buttonLocationSetting;
    this.currentLocationButton = currentLocationButton;
    this.loading = loading;
    this.locationPermissionNotice = locationPermissionNotice;
    this.locationServiceUnavailableInfo = locationServiceUnavailableInfo;
    this.locationServiceUnavailableMessage = locationServiceUnavailableMessage;
    this.locationServiceUnavailableView = locationServiceUnavailableView;
    this.mainList = mainList;
    this.map = map;
    this.mapMask = mapMask;
    this.rootMapArea = rootMapArea;
    this.scrollView = scrollView;
    this.searchText = searchText;
    this.searchView = searchView;
    this.searchViewFrame = searchViewFrame;
    this.settingsBtn = settingsBtn;
    this.shopListLine = shopListLine;
    this.shopListLineView = shopListLineView;
    this.storeRecyclerView = storeRecyclerView;
    this.storeSearchViewContent = storeSearchViewContent;
  }

  @NonNull
  public static StoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it. With root null, the tree is inflated detached.
    return ViewDataBinding.<StoreMapBinding>inflateInternal(inflater, R.layout.store_map, root, attachToRoot, component);
  }

  @NonNull
  public static StoreMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoreMapBinding>inflateInternal(inflater, R.layout.store_map, null, false, component);
  }

  /**
   * For a view tree already inflated from store_map, rather than creating a new one.
   */
  public static StoreMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for R.layout.store_map from the view, and the cast narrows
    // the general ViewDataBinding it returns.
    return (StoreMapBinding)bind(component, view, R.layout.store_map);
  }
}
