/*
 * Gives callers the app bar, toolbar, how-to-use text, content frame and progress frame of the
 * stamp card layout as typed fields. Static inflate and bind overloads route through
 * ViewDataBinding, using either a caller-given component or DataBindingUtil's default. The
 * concrete subclass fills the fields through the protected constructor.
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
 * Binding of activity_stampcard.xml.
 */
public abstract class ActivityStampcardBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final android.widget.FrameLayout content;

  @NonNull
  public final android.widget.TextView howToUse;

  @NonNull
  public final android.widget.FrameLayout progressLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Each view arrives already found and cast by the subclass. The fields are final, so they point
   * at one inflated tree for the life of the binding.
   */
  protected ActivityStampcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      android.widget.FrameLayout content,
      android.widget.TextView howToUse,
      android.widget.FrameLayout progressLayout,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.content = content;
    this.howToUse = howToUse;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only borrows root's layout params,
    // as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_stampcard and creates the binding in the same
    // call.
    return ViewDataBinding.<ActivityStampcardBinding>inflateInternal(inflater, R.layout.activity_stampcard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStampcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view comes back detached and its root layout params are not
    // resolved against any container.
    return ViewDataBinding.<ActivityStampcardBinding>inflateInternal(inflater, R.layout.activity_stampcard, null, false, component);
  }

  public static ActivityStampcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStampcardBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from activity_stampcard; for any other layout the cast to
    // ActivityStampcardBinding would not hold.
    return (ActivityStampcardBinding)bind(component, view, R.layout.activity_stampcard);
  }
}
