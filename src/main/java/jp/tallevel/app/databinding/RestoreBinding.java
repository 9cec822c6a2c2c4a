/*
 * Gives typed access to the restore screen's views, among them two EditTexts with their titles, a
 * recover button, a scroll view and a progress bar with its base layout. It also holds one bound
 * RestoreViewModel. The views are final fields that the subclass constructor sets once. The view
 * model sits in mRestore, read by getRestore and written through the abstract setRestore. The
 * inflate overloads pass R.layout.restore to inflateInternal, and overloads without a component
 * use DataBindingUtil's default.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.app.ui.membership.restore.RestoreViewModel;
import jp.tallevel.core.ui.progress.MGReProgressBar;

/**
 * Binding of restore.xml: the views it holds by id and its variables.
 */
public abstract class RestoreBinding extends ViewDataBinding {
  @NonNull
  public final EditText idEdit;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final EditText pinEdit;

  @NonNull
  public final TextView pinTitle;

  @NonNull
  public final MGReProgressBar progress;

  @NonNull
  public final LinearLayout progressBase;

  @NonNull
  public final TextView recoverTitle;

  @NonNull
  public final Button recoverbtn;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Protected so the subclass's setRestore can store into it. Java leaves it null until something
   * assigns it, and getRestore then returns null.
   */
  @Bindable
  protected RestoreViewModel mRestore;

  /**
   * Takes ten views in alphabetical field order. Several share a type (two EditTexts, three
   * TextViews, two LinearLayouts), so a swapped argument would still compile but bind the wrong
   * view.
   */
  protected RestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText idEdit,
      TextView idTitle,
      LinearLayout main,
      EditText pinEdit,
      TextView pinTitle,
      MGReProgressBar progress,
      LinearLayout progressBase,
      TextView recoverTitle,
      Button recoverbtn,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idEdit = idEdit;
    this.idTitle = idTitle;
    this.main = main;
    this.pinEdit = pinEdit;
    this.pinTitle = pinTitle;
    this.progress = progress;
    this.progressBase = progressBase;
    this.recoverTitle = recoverTitle;
    this.recoverbtn = recoverbtn;
    this.scrollView = scrollView;
  }

  /**
   * The subclass supplies this and must store the value in mRestore, because getRestore reads only
   * that field.
   */
  public abstract void setRestore(@Nullable RestoreViewModel restore);

  @Nullable
  public RestoreViewModel getRestore() {
    return mRestore;
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view stays unattached.
    return ViewDataBinding.<RestoreBinding>inflateInternal(inflater, R.layout.restore, root, attachToRoot, component);
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the view detached until the caller adds it.
    return ViewDataBinding.<RestoreBinding>inflateInternal(inflater, R.layout.restore, null, false, component);
  }

  public static RestoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RestoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by the restore layout id and casts the result, so the view must come from that layout.
    return (RestoreBinding)bind(component, view, R.layout.restore);
  }
}
