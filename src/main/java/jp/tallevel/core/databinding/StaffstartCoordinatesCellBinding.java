/*
 * Defines the binding for a staffstart_coordinates_cell. It exposes seven views as public fields,
 * plus one bindable Coordinates value that a subclass pushes into them. Callers get an instance
 * from inflate, which builds a new view tree, or from bind, which wraps an existing one, and then
 * call setCoordinates. The getter returns whatever value was last set, or null before any value is
 * set.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.Coordinates;

/**
 * Binding for the staffstart_coordinates_cell layout: a coordinate picture with its rank, favourites and staff.
 */
public abstract class StaffstartCoordinatesCellBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView favCount;

  @NonNull
  public final LinearLayout favLayout;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView rank;

  @NonNull
  public final LinearLayout staffBackground;

  @NonNull
  public final ImageView staffImage;

  @Bindable
  protected Coordinates mCoordinates;

  /**
   * The subclass passes the views already found and cast, and each is stored once in a final
   * field.
   */
  protected StaffstartCoordinatesCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content,
      TextView favCount,
      LinearLayout favLayout,
      ImageView mainImage,
      TextView rank,
      LinearLayout staffBackground,
      ImageView staffImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.favCount = favCount;
    this.favLayout = favLayout;
    this.mainImage = mainImage;
    this.rank = rank;
    this.staffBackground = staffBackground;
    this.staffImage = staffImage;
  }

  @Nullable public Coordinates getCoordinates() {
    return mCoordinates;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules the views to refresh from
   * it.
   */
  public abstract void setCoordinates(@Nullable Coordinates coordinates);

  @NonNull
  public static StaffstartCoordinatesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartCoordinatesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated into root and attached only when attachToRoot is true.
    return ViewDataBinding.<StaffstartCoordinatesCellBinding>inflateInternal(inflater, R.layout.staffstart_coordinates_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartCoordinatesCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartCoordinatesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<StaffstartCoordinatesCellBinding>inflateInternal(inflater, R.layout.staffstart_coordinates_cell, null, false, component);
  }

  public static StaffstartCoordinatesCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartCoordinatesCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses the binding already kept on the view, or makes one. The view must be this layout's
    // root.
    return (StaffstartCoordinatesCellBinding)bind(component, view, R.layout.staffstart_coordinates_cell);
  }
}
