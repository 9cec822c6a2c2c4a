/*
 * Exposes the views of the store_detail layout as public final fields and holds two bindable
 * variables, a Store and a RegexLinkTextListener, whose setters a subclass must implement. The
 * constructor only stores the views it is given, so a subclass must pass them in exactly the
 * parameter order. getStore and getListener return the last value stored, or null before any set.
 * Static inflate and bind overloads create a binding for R.layout.store_detail or attach one to
 * it, and the shorter forms supply the default binding component.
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
 * Binding of store_detail.xml.
 */
public abstract class StoreDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView businessHouesText;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.TextView favoriteButton;

  @NonNull
  public final android.widget.TextView fax;

  @NonNull
  public final android.widget.RelativeLayout imageViewPager;

  @NonNull
  public final com.google.android.flexbox.FlexboxLayout labelLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView newsList;

  @NonNull
  public final android.widget.TextView phone;

  @NonNull
  public final android.widget.TextView postSubTitle;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.widget.FrameLayout progressLayout;

  @NonNull
  public final android.widget.TextView redingTitle;

  @NonNull
  public final android.widget.ImageView shopMapButton;

  @NonNull
  public final android.widget.ImageView shopPhoneButton;

  @NonNull
  public final androidx.core.widget.NestedScrollView srollView;

  @NonNull
  public final android.widget.TextView staffCoordinateReadMoreLabel;

  @NonNull
  public final android.widget.TextView staffReadMoreLabel;

  @NonNull
  public final android.widget.TextView storeRegularHolidayText;

  @NonNull
  public final android.widget.LinearLayout storeStaffArea;

  @NonNull
  public final android.widget.LinearLayout storeStaffCoordinateArea;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView storeStaffCoordinateRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView storeStaffRecyclerView;

  @NonNull
  public final android.widget.LinearLayout tutorialPagerIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.TextView webUrl;

  @Bindable
  protected jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener mListener;

  /**
   * Bindable store shown by the layout. It is null until setStore stores one, and getStore returns
   * it unchanged.
   */
  @Bindable
  protected jp.tallevel.datamodel.Store mStore;

  /**
   * After the three base arguments come twenty-five views in alphabetical order of their field
   * names, each assigned unchanged to the field of the same name. A subclass that swaps two views
   * of the same type would compile but wire the wrong widget.
   */
  protected StoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView businessHouesText,
      android.widget.LinearLayout contentLayout,
      android.widget.TextView favoriteButton,
      android.widget.TextView fax,
      android.widget.RelativeLayout imageViewPager,
      com.google.android.flexbox.FlexboxLayout labelLayout,
      androidx.recyclerview.widget.RecyclerView newsList,
      android.widget.TextView phone,
      android.widget.TextView postSubTitle,
      android.widget.ProgressBar progress,
      android.widget.FrameLayout progressLayout,
      android.widget.TextView redingTitle,
      android.widget.ImageView shopMapButton,
      android.widget.ImageView shopPhoneButton,
      androidx.core.widget.NestedScrollView srollView,
      android.widget.TextView staffCoordinateReadMoreLabel,
      android.widget.TextView staffReadMoreLabel,
      android.widget.TextView storeRegularHolidayText,
      android.widget.LinearLayout storeStaffArea,
      android.widget.LinearLayout storeStaffCoordinateArea,
      androidx.recyclerview.widget.RecyclerView storeStaffCoordinateRecyclerView,
      androidx.recyclerview.widget.RecyclerView storeStaffRecyclerView,
      android.widget.LinearLayout tutorialPagerIndicator,
      androidx.viewpager.widget.ViewPager viewPager,
      android.widget.TextView webUrl) {
    // The local field count is handed to ViewDataBinding, which sizes its tracking of observable
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.businessHouesText = businessHouesText;
    this.contentLayout = contentLayout;
    this.favoriteButton = favoriteButton;
    this.fax = fax;
    this.imageViewPager = imageViewPager;
    this.labelLayout = labelLayout;
    this.newsList = newsList;
    this.phone = phone;
    this.postSubTitle = postSubTitle;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.redingTitle = redingTitle;
    this.shopMapButton = shopMapButton;
    this.shopPhoneButton = shopPhoneButton;
    this.srollView = srollView;
    this.staffCoordinateReadMoreLabel = staffCoordinateReadMoreLabel;
    this.staffReadMoreLabel = staffReadMoreLabel;
    this.storeRegularHolidayText = storeRegularHolidayText;
    this.storeStaffArea = storeStaffArea;
    this.storeStaffCoordinateArea = storeStaffCoordinateArea;
    this.storeStaffCoordinateRecyclerView = storeStaffCoordinateRecyclerView;
    this.storeStaffRecyclerView = storeStaffRecyclerView;
    this.tutorialPagerIndicator = tutorialPagerIndicator;
    this.viewPager = viewPager;
    this.webUrl = webUrl;
  }

  /**
   * Abstract: the concrete binding decides how a new listener reaches the views. getListener only
   * reads mListener.
   */
  public abstract void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener);

  @Nullable
  public jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener getListener() {
    return mListener;
  }

  /**
   * Abstract for the same reason as setListener. The subclass stores the value and schedules the
   * view update.
   */
  public abstract void setStore(@Nullable jp.tallevel.datamodel.Store store);

  @Nullable
  public jp.tallevel.datamodel.Store getStore() {
    return mStore;
  }

  @NonNull
  public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument form below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. When it is false, a
    // non-null root still supplies the layout params.
    return ViewDataBinding.<StoreDetailBinding>inflateInternal(inflater, R.layout.store_detail, root, attachToRoot, component);
  }

  @NonNull
  public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so attachToRoot is fixed to false and the root element's layout params
    // have no container to resolve against.
    return ViewDataBinding.<StoreDetailBinding>inflateInternal(inflater, R.layout.store_detail, null, false, component);
  }

  public static StoreDetailBinding bind(@NonNull View view) {
    // Supplies the default component and forwards to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from store_detail and narrows it to this
    // type.
    return (StoreDetailBinding)bind(component, view, R.layout.store_detail);
  }
}
