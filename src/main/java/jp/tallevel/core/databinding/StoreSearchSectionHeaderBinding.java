/*
 * Declares the typed binding for the store_search_section_header layout. It holds one nullable
 * StoreSearchSectionHeader variable, which a concrete subclass binds into the views. Callers
 * create the binding with the inflate overloads, or attach it to an existing view with bind. The
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated ones, which name R.layout.store_search_section_header.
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
 * Binding of store_search_section_header.xml.
 */
public abstract class StoreSearchSectionHeaderBinding extends ViewDataBinding {
  /**
   * The current section header, set only through setSectionHeader; it is null until then.
   */
  @Bindable
  protected jp.tallevel.store.domain.model.StoreSearchSectionHeader mSectionHeader;

  protected StoreSearchSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the value, marks the binding dirty and requests a rebind, so the views
   * update on the next pass.
   */
  public abstract void setSectionHeader(@Nullable jp.tallevel.store.domain.model.StoreSearchSectionHeader sectionHeader);

  @Nullable
  public jp.tallevel.store.domain.model.StoreSearchSectionHeader getSectionHeader() {
    // Returns the field directly; reading the value does not trigger a rebind.
    return mSectionHeader;
  }

  @NonNull
  public static StoreSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.store_search_section_header under root; with attachToRoot false the view
    // is returned unattached.
    return ViewDataBinding.<StoreSearchSectionHeaderBinding>inflateInternal(inflater, R.layout.store_search_section_header, root, attachToRoot, component);
  }

  @NonNull
  public static StoreSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoreSearchSectionHeaderBinding>inflateInternal(inflater, R.layout.store_search_section_header, null, false, component);
  }

  public static StoreSearchSectionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreSearchSectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from store_search_section_header, because that layout id picks the
    // binding class that is cast here.
    return (StoreSearchSectionHeaderBinding)bind(component, view, R.layout.store_search_section_header);
  }
}
