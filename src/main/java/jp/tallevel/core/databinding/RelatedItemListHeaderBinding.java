/*
 * Declares the binding for the related_item_list_header layout. It holds the layout's
 * headlineTitle text view as a public field and offers static inflate and bind factories. These
 * pass that layout resource to the data binding library, which returns the matching concrete
 * binding.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of related_item_list_header.xml: the views it holds by id and its variables.
 */
public abstract class RelatedItemListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView headlineTitle;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks, and it goes straight to
   * ViewDataBinding.
   */
  protected RelatedItemListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headlineTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headlineTitle = headlineTitle;
  }

  @NonNull
  public static RelatedItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RelatedItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<RelatedItemListHeaderBinding>inflateInternal(inflater, R.layout.related_item_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static RelatedItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RelatedItemListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attachment, the returned tree stands alone until the caller adds it
    // somewhere.
    return ViewDataBinding.<RelatedItemListHeaderBinding>inflateInternal(inflater, R.layout.related_item_list_header, null, false, component);
  }

  public static RelatedItemListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RelatedItemListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already kept on the view, or makes one. The cast assumes the view is
    // this layout's root.
    return (RelatedItemListHeaderBinding)bind(component, view, R.layout.related_item_list_header);
  }
}
