/*
 * Holds typed references to every identified view of a search form, which callers obtain through
 * inflate or bind. The form has seven LinearLayout rows, seven title TextViews, five content
 * TextViews and two EditTexts, for keyword and product code. It also has a RecyclerView, a Button,
 * a ProgressBar and the root FrameLayout container. The component-less inflate and bind overloads
 * route through the deprecated variants with DataBindingUtil's default component. The protected
 * constructor is the only place the fields are assigned, so a subclass must pass the views in the
 * exact parameter order.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_search_coordinates layout.
 */
public abstract class FragmentStaffstartSearchCoordinatesBinding extends ViewDataBinding {
  @NonNull
  public final TextView brandContent;

  @NonNull
  public final TextView brandTitle;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView categoryContent;

  @NonNull
  public final TextView categoryTitle;

  /**
   * The subclass fills this with the layout's root view, slot 0, rather than with a child view.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * One of only two editable fields in this binding; the other is edittextProductCode. Every other
   * value view is a plain TextView.
   */
  @NonNull
  public final EditText edittextKeyword;

  @NonNull
  public final EditText edittextProductCode;

  @NonNull
  public final TextView genderContent;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final TextView heightContent;

  @NonNull
  public final TextView heightTitle;

  @NonNull
  public final TextView keywordTitle;

  @NonNull
  public final LinearLayout layoutBrand;

  @NonNull
  public final LinearLayout layoutCategory;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutHeight;

  @NonNull
  public final LinearLayout layoutKeyword;

  @NonNull
  public final LinearLayout layoutProductCode;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final TextView productCodeTitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * As a RecyclerView it shows no rows until a caller attaches an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView searchHistoryList;

  @NonNull
  public final TextView tagContent;

  @NonNull
  public final TextView tagTitle;

  /**
   * Parameters come in alphabetical order of field name, not in the order the views appear on
   * screen. Because many adjacent parameters share the TextView or LinearLayout type, swapping two
   * of them still compiles but binds the wrong view to a field.
   */
  protected FragmentStaffstartSearchCoordinatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView brandContent,
      TextView brandTitle,
      Button button,
      TextView categoryContent,
      TextView categoryTitle,
      FrameLayout container,
      EditText edittextKeyword,
      EditText edittextProductCode,
      TextView genderContent,
      TextView genderTitle,
      TextView heightContent,
      TextView heightTitle,
      TextView keywordTitle,
      LinearLayout layoutBrand,
      LinearLayout layoutCategory,
      LinearLayout layoutGender,
      LinearLayout layoutHeight,
      LinearLayout layoutKeyword,
      LinearLayout layoutProductCode,
      LinearLayout layoutTag,
      TextView productCodeTitle,
      ProgressBar progress,
      RecyclerView searchHistoryList,
      TextView tagContent,
      TextView tagTitle) {
    // Only the local field count reaches the superclass. Every view is kept in this class's final
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.brandContent = brandContent;
    this.brandTitle = brandTitle;
    this.button = button;
    this.categoryContent = categoryContent;
    this.categoryTitle = categoryTitle;
    this.container = container;
    this.edittextKeyword = edittextKeyword;
    this.edittextProductCode = edittextProductCode;
    this.genderContent = genderContent;
    this.genderTitle = genderTitle;
    this.heightContent = heightContent;
    this.heightTitle = heightTitle;
    this.keywordTitle = keywordTitle;
    this.layoutBrand = layoutBrand;
    this.layoutCategory = layoutCategory;
    this.layoutGender = layoutGender;
    this.layoutHeight = layoutHeight;
    this.layoutKeyword = layoutKeyword;
    this.layoutProductCode = layoutProductCode;
    this.layoutTag = layoutTag;
    this.productCodeTitle = productCodeTitle;
    this.progress = progress;
    this.searchHistoryList = searchHistoryList;
    this.tagContent = tagContent;
    this.tagTitle = tagTitle;
  }

  @NonNull
  public static FragmentStaffstartSearchCoordinatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartSearchCoordinatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_staffstart_search_coordinates using root for layout params. The result is
    // attached only when attachToRoot is true, and the binding that inflation produced is
    // returned.
    return ViewDataBinding.<FragmentStaffstartSearchCoordinatesBinding>inflateInternal(inflater, R.layout.fragment_staffstart_search_coordinates, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartSearchCoordinatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component on to the deprecated overload, so callers can
    // avoid the deprecated signature.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffstartSearchCoordinatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned detached and has no parent layout params
    // until it is added to a container.
    return ViewDataBinding.<FragmentStaffstartSearchCoordinatesBinding>inflateInternal(inflater, R.layout.fragment_staffstart_search_coordinates, null, false, component);
  }

  public static FragmentStaffstartSearchCoordinatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffstartSearchCoordinatesBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (FragmentStaffstartSearchCoordinatesBinding)bind(component, view, R.layout.fragment_staffstart_search_coordinates);
  }
}
