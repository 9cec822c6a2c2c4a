/*
 * Exposes the tab strip and the paging view of the container layout as final fields and has no
 * bindable values. The static inflate and bind overloads create or attach the binding. The ones
 * without a component pass DataBindingUtil's default component on, and the ones with a component
 * give the fixed layout id to ViewDataBinding.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_container layout.
 */
public abstract class FragmentStaffstartContainerBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor. This binding does not link the tabs to the pager.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores tabs then pager, in the order the subclass passes them.
   */
  protected FragmentStaffstartContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentStaffstartContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet the three-argument inflate above delegates here.
   */
  @NonNull
  @Deprecated
  public static FragmentStaffstartContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartContainerBinding>inflateInternal(inflater, R.layout.fragment_staffstart_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffstartContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so no container layout params apply.
   */
  @NonNull
  @Deprecated
  public static FragmentStaffstartContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartContainerBinding>inflateInternal(inflater, R.layout.fragment_staffstart_container, null, false, component);
  }

  public static FragmentStaffstartContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an existing view of this layout and casts the result to this type.
   */
  @Deprecated
  public static FragmentStaffstartContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStaffstartContainerBinding)bind(component, view, R.layout.fragment_staffstart_container);
  }
}
