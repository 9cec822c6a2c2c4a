/*
 * Gives typed access to a single inner LinearLayout, container, in the membership custom layout.
 * The class binds no variables and holds only that view. The inflate overloads pass
 * R.layout.membership_custom_layout to inflateInternal, and bind attaches to a view already
 * inflated from that layout. The overloads without a component argument fill in DataBindingUtil's
 * default component.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding of membership_custom_layout.xml.
 */
public abstract class MembershipCustomLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * container is final and is set only here, from the view the subclass maps out of its array.
   */
  protected MembershipCustomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MembershipCustomLayoutBinding>inflateInternal(inflater, R.layout.membership_custom_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated view detached until the caller adds it.
    return ViewDataBinding.<MembershipCustomLayoutBinding>inflateInternal(inflater, R.layout.membership_custom_layout, null, false, component);
  }

  public static MembershipCustomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipCustomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by the membership_custom_layout id and casts the result, so the view must come from
    // that layout.
    return (MembershipCustomLayoutBinding)bind(component, view, R.layout.membership_custom_layout);
  }
}
