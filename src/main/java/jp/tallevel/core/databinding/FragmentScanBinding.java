/*
 * Holds the views of the camera scan screen and creates bindings for the fragment_scan layout.
 * Each inflate overload ends in inflateInternal with that layout id, and each bind overload checks
 * an existing view against the same layout. The overloads without a component fill in
 * DataBindingUtil's default component. The eight view fields are final and set once by the
 * constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.CameraScanViewFinder;

/**
 * Subclasses supply the views; this class only stores them and offers the factory methods.
 */
public abstract class FragmentScanBinding extends ViewDataBinding {
  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final View bottomViewFinder;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView message;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView shutter;

  @NonNull
  public final View topViewFinder;

  @NonNull
  public final CameraScanViewFinder viewFinder;

  /**
   * The view arguments arrive already cast by a subclass, which reads them from its bindings
   * array. The local field count is forwarded unchanged to ViewDataBinding.
   */
  protected FragmentScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomAnchor, View bottomViewFinder, ConstraintLayout container, TextView message,
      PreviewView previewView, ImageView shutter, View topViewFinder,
      CameraScanViewFinder viewFinder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAnchor = bottomAnchor;
    this.bottomViewFinder = bottomViewFinder;
    this.container = container;
    this.message = message;
    this.previewView = previewView;
    this.shutter = shutter;
    this.topViewFinder = topViewFinder;
    this.viewFinder = viewFinder;
  }

  /**
   * Passing attachToRoot false with a parent still lets the parent's layout params apply without
   * adding the view to it.
   */
  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_scan and returns the binding that matches it,
    // cast to this type.
    return ViewDataBinding.<FragmentScanBinding>inflateInternal(inflater, R.layout.fragment_scan, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view is detached and has no parent
   * layout params.
   */
  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScanBinding>inflateInternal(inflater, R.layout.fragment_scan, null, false, component);
  }

  /**
   * For a view already inflated from fragment_scan, such as a fragment's root view.
   */
  public static FragmentScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view came from R.layout.fragment_scan.
    return (FragmentScanBinding)bind(component, view, R.layout.fragment_scan);
  }
}
