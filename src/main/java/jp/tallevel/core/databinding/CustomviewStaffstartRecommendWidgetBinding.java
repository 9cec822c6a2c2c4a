/*
 * Declares the seven views of the staffstart recommend widget layout and static factories that
 * inflate the layout or bind an existing view. The views are a header label, a list area holding a
 * RecyclerView and a read-more label, and an empty-state area with its own header and message. The
 * layout declares no variable, so this binding only hands out view references and sets no view
 * content. Factories without a component argument forward DataBindingUtil.getDefaultComponent() to
 * deprecated variants, which call the library with this layout's resource id.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

/**
 * Binding for the customview_staffstart_recommend_widget layout.
 */
public abstract class CustomviewStaffstartRecommendWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView readMoreLabel;

  @NonNull
  public final RecyclerView recyclerview;

  protected CustomviewStaffstartRecommendWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyHeader,
      LinearLayout emptyLayout,
      TextView emptyMessage,
      TextView headerLabel,
      LinearLayout listLayout,
      TextView readMoreLabel,
      RecyclerView recyclerview) {
    // Each field is final and assigned once here from the casts the subclass performs. The
    // parameters follow alphabetical name order, not layout order.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyHeader = emptyHeader;
    this.emptyLayout = emptyLayout;
    this.emptyMessage = emptyMessage;
    this.headerLabel = headerLabel;
    this.listLayout = listLayout;
    this.readMoreLabel = readMoreLabel;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static CustomviewStaffstartRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call rather than stored in the binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomviewStaffstartRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomviewStaffstartRecommendWidgetBinding>inflateInternal(inflater, R.layout.customview_staffstart_recommend_widget, root, attachToRoot, component);
  }

  @NonNull
  public static CustomviewStaffstartRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomviewStaffstartRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the views with no parent and without attaching them, so the caller must add the
    // returned root view to its container.
    return ViewDataBinding.<CustomviewStaffstartRecommendWidgetBinding>inflateInternal(inflater, R.layout.customview_staffstart_recommend_widget, null, false, component);
  }

  public static CustomviewStaffstartRecommendWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomviewStaffstartRecommendWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the library returns for this layout id on the given view.
    return (CustomviewStaffstartRecommendWidgetBinding)bind(component, view, R.layout.customview_staffstart_recommend_widget);
  }
}
