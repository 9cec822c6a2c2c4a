/*
 * Holds the six views of the fragment_point_merge layout: ID and PIN edit texts, a register
 * button, a main linear layout, and a frame layout holding a progress bar. It also offers static
 * factories that inflate that layout or bind to a view already inflated from it. Overloads without
 * a component use DataBindingUtil's default component and pass it to the overloads that take one.
 * Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. No
 * bindable variables are declared, so only view references are exposed.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding of fragment_point_merge.xml: the views it holds by id and its variables.
 */
public abstract class FragmentPointMergeBinding extends ViewDataBinding {
  @NonNull
  public final EditText idEditText;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final EditText pinEditText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressBase;

  @NonNull
  public final Button registerButton;

  /**
   * Parameters follow alphabetical field order. A subclass must pass each view from its matching
   * slot. The int is the observed local field count, handed to ViewDataBinding as is.
   */
  protected FragmentPointMergeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText idEditText,
      LinearLayout mainLayout,
      EditText pinEditText,
      ProgressBar progress,
      FrameLayout progressBase,
      Button registerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idEditText = idEditText;
    this.mainLayout = mainLayout;
    this.pinEditText = pinEditText;
    this.progress = progress;
    this.progressBase = progressBase;
    this.registerButton = registerButton;
  }

  @NonNull
  public static FragmentPointMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPointMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the new view is added to it, as in
    // LayoutInflater.
    return ViewDataBinding.<FragmentPointMergeBinding>inflateInternal(inflater, R.layout.fragment_point_merge, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPointMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPointMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller must place the returned root
    // view.
    return ViewDataBinding.<FragmentPointMergeBinding>inflateInternal(inflater, R.layout.fragment_point_merge, null, false, component);
  }

  public static FragmentPointMergeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPointMergeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding of a view already inflated from this layout id, cast to this type.
    return (FragmentPointMergeBinding)bind(component, view, R.layout.fragment_point_merge);
  }
}
