/*
 * Declares the cassette video layout's single PlayerView handle and the static ways to obtain a
 * binding for that layout. Overloads without a component forward with DataBindingUtil's default
 * component, and the others call inflateInternal or bind with cassette_video_layout's id.
 * playerView is final and assigned only in the constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import jp.tallevel.core.R;

/**
 * Binding of cassette_video_layout.xml: the views it holds by id and its variables.
 */
public abstract class CassetteVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView playerView;

  /**
   * playerView must be the view the subclass found in the inflated tree; being final, it is never
   * replaced.
   */
  protected CassetteVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  @NonNull
  public static CassetteVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CassetteVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the view to root and only using root's layout
    // parameters.
    return ViewDataBinding.<CassetteVideoLayoutBinding>inflateInternal(inflater, R.layout.cassette_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CassetteVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CassetteVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with no parent.
    return ViewDataBinding.<CassetteVideoLayoutBinding>inflateInternal(inflater, R.layout.cassette_video_layout, null, false, component);
  }

  public static CassetteVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CassetteVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found or made for cassette_video_layout.
    return (CassetteVideoLayoutBinding)bind(component, view, R.layout.cassette_video_layout);
  }
}
