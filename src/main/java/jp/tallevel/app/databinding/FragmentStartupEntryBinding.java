/*
 * Exposes the views of the fragment_startup_entry layout (the start button, the term text and the
 * toolbar) as public final fields. Static inflate and bind methods create the binding. Every
 * inflate path ends in ViewDataBinding.inflateInternal with R.layout.fragment_startup_entry, and
 * every bind path ends in ViewDataBinding.bind with that layout. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding of fragment_startup_entry.xml: the views it holds by id and its variables.
 */
public abstract class FragmentStartupEntryBinding extends ViewDataBinding {
  @NonNull
  public final Button startUsingButton;

  @NonNull
  public final TextView termText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The concrete subclass supplies the three views it found in the layout. They are stored once
   * and never reassigned.
   */
  protected FragmentStartupEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button startUsingButton,
      TextView termText,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startUsingButton = startUsingButton;
    this.termText = termText;
    this.toolbar = toolbar;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static FragmentStartupEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupEntryBinding>inflateInternal(inflater, R.layout.fragment_startup_entry, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the returned root has no container until the
   * caller adds it to one.
   */
  @NonNull
  public static FragmentStartupEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupEntryBinding>inflateInternal(inflater, R.layout.fragment_startup_entry, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_startup_entry.
   */
  public static FragmentStartupEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStartupEntryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStartupEntryBinding)bind(component, view, R.layout.fragment_startup_entry);
  }
}
