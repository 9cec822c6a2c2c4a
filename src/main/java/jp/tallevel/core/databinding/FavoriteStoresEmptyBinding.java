/*
 * Gives typed access to the favorite_stores_empty layout's title and message text views. The
 * layout declares no variables, so the class only holds the two view references, which the
 * constructor sets once. Static inflate methods build the view tree with or without a parent and
 * bind wraps a tree that already exists; each path runs through ViewDataBinding, which chooses the
 * concrete subclass for the favorite_stores_empty layout id.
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
 * Binding of favorite_stores_empty.xml.
 */
public abstract class FavoriteStoresEmptyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textviewMessage;

  @NonNull
  public final android.widget.TextView textviewTitle;

  /**
   * The message view comes before the title view in the parameter list; subclasses must keep this
   * order, because swapping the two TextViews compiles but exposes each under the other's name.
   */
  protected FavoriteStoresEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView textviewMessage,
      android.widget.TextView textviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewMessage = textviewMessage;
    this.textviewTitle = textviewTitle;
  }

  @NonNull
  public static FavoriteStoresEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Relies on the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteStoresEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only lends layout
    // parameters.
    return ViewDataBinding.<FavoriteStoresEmptyBinding>inflateInternal(inflater, R.layout.favorite_stores_empty, root, attachToRoot, component);
  }

  @NonNull
  public static FavoriteStoresEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteStoresEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached until the caller adds it.
    return ViewDataBinding.<FavoriteStoresEmptyBinding>inflateInternal(inflater, R.layout.favorite_stores_empty, null, false, component);
  }

  public static FavoriteStoresEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FavoriteStoresEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a favorite_stores_empty view and casts it to this type.
    return (FavoriteStoresEmptyBinding)bind(component, view, R.layout.favorite_stores_empty);
  }
}
