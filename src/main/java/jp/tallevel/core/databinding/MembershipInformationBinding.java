/*
 * Typed handle for the membership_information view tree, with no bindable variables. It exposes a
 * LinearLayout named button, a footer TextView and a RecyclerView. inflate creates the tree from
 * R.layout.membership_information, and bind adopts a view already inflated from it. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the overload that takes one.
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
 * Binding of membership_information.xml.
 */
public abstract class MembershipInformationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout button;

  @NonNull
  public final android.widget.TextView informationFooter;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Stores the three views supplied by a subclass, each assigned once; _localFieldCount is
   * forwarded to ViewDataBinding.
   */
  protected MembershipInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout button,
      android.widget.TextView informationFooter,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.informationFooter = informationFooter;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MembershipInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false makes root a source of layout parameters only; the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.membership_information and returns the binding created for
    // the tree.
    return ViewDataBinding.<MembershipInformationBinding>inflateInternal(inflater, R.layout.membership_information, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned tree is detached.
    return ViewDataBinding.<MembershipInformationBinding>inflateInternal(inflater, R.layout.membership_information, null, false, component);
  }

  public static MembershipInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from membership_information, whose layout id selects the
    // binding class.
    return (MembershipInformationBinding)bind(component, view, R.layout.membership_information);
  }
}
