/*
 * Exposes the views of the coordinate detail layout as final fields, along with one bindable
 * coordinate value. The views are text fields for the comment, favourite count, item headline,
 * published date and staff name; images for the staff and the favourite button; two recycler
 * views; a pager with its indicator row; a progress bar; a constraint group; and the binding of an
 * included staff profile layout. As with the other layout bindings, the overloads without a
 * component forward DataBindingUtil's default component, and the others give ViewDataBinding the
 * fixed layout id. The coordinate setter is abstract, so a subclass decides which views follow the
 * coordinate, while the getter only returns what that setter stored.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.CoordinatesDetail;

/**
 * Binding for the fragment_staffstart_coordinate_detail layout: a coordinate: staff, pictures, favourites, comment, tags, items and staff profile.
 */
public abstract class FragmentStaffstartCoordinateDetailBinding extends ViewDataBinding {
  /**
   * Each handle is final and assigned once by the constructor.
   */
  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView favoriteNumber;

  @NonNull
  public final TextView itemHeadline;

  /**
   * Row for the pager's indicator. Nothing in this class fills it or keeps it in step with the
   * pager.
   */
  @NonNull
  public final LinearLayout pagerIndicator;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView publishedDate;

  /**
   * The two lists are separate views of the same type: one for related items and one for related
   * tags.
   */
  @NonNull
  public final RecyclerView relatedItemRecyclerView;

  @NonNull
  public final RecyclerView relatedTagRecyclerView;

  @NonNull
  public final ImageView staffCoordinateFavoriteButton;

  @NonNull
  public final ImageView staffImage;

  @NonNull
  public final TextView staffName;

  /**
   * A nested binding rather than a view. The included profile layout's own views are reached
   * through it.
   */
  @NonNull
  public final StaffstartStaffProfileViewBinding staffProfileView;

  /**
   * A constraint group, so setting its visibility applies to every view it references.
   */
  @NonNull
  public final Group topStaffLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Backing field for the bindable coordinate, which the subclass setter writes.
   */
  @Bindable
  protected CoordinatesDetail mCoordinate;

  /**
   * Fourteen handles, one of them a nested binding, arrive in field order and are stored
   * unchanged.
   */
  protected FragmentStaffstartCoordinateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView comment,
      TextView favoriteNumber,
      TextView itemHeadline,
      LinearLayout pagerIndicator,
      ProgressBar progress,
      TextView publishedDate,
      RecyclerView relatedItemRecyclerView,
      RecyclerView relatedTagRecyclerView,
      ImageView staffCoordinateFavoriteButton,
      ImageView staffImage,
      TextView staffName,
      StaffstartStaffProfileViewBinding staffProfileView,
      Group topStaffLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.favoriteNumber = favoriteNumber;
    this.itemHeadline = itemHeadline;
    this.pagerIndicator = pagerIndicator;
    this.progress = progress;
    this.publishedDate = publishedDate;
    this.relatedItemRecyclerView = relatedItemRecyclerView;
    this.relatedTagRecyclerView = relatedTagRecyclerView;
    this.staffCoordinateFavoriteButton = staffCoordinateFavoriteButton;
    this.staffImage = staffImage;
    this.staffName = staffName;
    this.staffProfileView = staffProfileView;
    this.topStaffLayout = topStaffLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the last value the setter stored, which may be null.
   */
  @Nullable public CoordinatesDetail getCoordinate() {
    return mCoordinate;
  }

  /**
   * A subclass stores the value and decides which of the views above it updates.
   */
  public abstract void setCoordinate(@Nullable CoordinatesDetail coordinate);

  @NonNull
  public static FragmentStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet the three-argument inflate above delegates here.
   */
  @NonNull
  @Deprecated
  public static FragmentStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartCoordinateDetailBinding>inflateInternal(inflater, R.layout.fragment_staffstart_coordinate_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the root receives no container layout params.
   */
  @NonNull
  @Deprecated
  public static FragmentStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartCoordinateDetailBinding>inflateInternal(inflater, R.layout.fragment_staffstart_coordinate_detail, null, false, component);
  }

  public static FragmentStaffstartCoordinateDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an already inflated view of this layout and casts the result to this type.
   */
  @Deprecated
  public static FragmentStaffstartCoordinateDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStaffstartCoordinateDetailBinding)bind(component, view, R.layout.fragment_staffstart_coordinate_detail);
  }
}
