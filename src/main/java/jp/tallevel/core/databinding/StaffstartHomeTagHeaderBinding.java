/*
 * Declares the binding for the staffstart_home_tag_header layout. It holds the layout's tagLayout
 * LinearLayout and its tagsRecyclerview as public fields. Static inflate and bind factories pass
 * that layout resource to the data binding library, which returns the concrete binding. No
 * bindable value is declared here, so callers work with the two view fields directly.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

/**
 * Binding for the staffstart_home_tag_header layout.
 */
public abstract class StaffstartHomeTagHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RecyclerView tagsRecyclerview;

  /**
   * The subclass passes both views already found and cast, and each is stored once in a final
   * field.
   */
  protected StaffstartHomeTagHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tagLayout,
      RecyclerView tagsRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagLayout = tagLayout;
    this.tagsRecyclerview = tagsRecyclerview;
  }

  @NonNull
  public static StaffstartHomeTagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartHomeTagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new tree is attached to root only when attachToRoot is true.
    return ViewDataBinding.<StaffstartHomeTagHeaderBinding>inflateInternal(inflater, R.layout.staffstart_home_tag_header, root, attachToRoot, component);
  }

  @NonNull
  public static StaffstartHomeTagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StaffstartHomeTagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the tree is returned unattached.
    return ViewDataBinding.<StaffstartHomeTagHeaderBinding>inflateInternal(inflater, R.layout.staffstart_home_tag_header, null, false, component);
  }

  public static StaffstartHomeTagHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StaffstartHomeTagHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already kept on the view, or makes one. The view must be this layout's
    // root.
    return (StaffstartHomeTagHeaderBinding)bind(component, view, R.layout.staffstart_home_tag_header);
  }
}
