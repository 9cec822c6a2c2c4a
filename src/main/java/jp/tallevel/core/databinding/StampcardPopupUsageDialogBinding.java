/*
 * Abstract binding for the usage dialog layout. It exposes the close button view and two bindable
 * variables: a RegexLinkTextListener and a usage string. Their setters are left to the
 * implementing subclass, while the getters read the protected fields. Instances come from the
 * static inflate methods, or from bind on a view that already exists. Each short overload passes
 * DataBindingUtil's default component to its component-taking twin, and that twin hands this
 * layout's resource id to ViewDataBinding.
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
 * Binding of stampcard_popup_usage_dialog.xml: how to use the stamp card
 */
public abstract class StampcardPopupUsageDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button closeBtn;

  /**
   * Read back by getListener. Only the subclass setter writes it, and that setter also marks it
   * dirty so the next binding pass reapplies it.
   */
  @Bindable
  protected jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener mListener;

  @Bindable
  protected String mUsage;

  protected StampcardPopupUsageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button closeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
  }

  /**
   * Implementations must store the value, flag it dirty and schedule a rebind. Null is accepted
   * and simply reaches the binding pass as null.
   */
  public abstract void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener);

  @Nullable
  public jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener getListener() {
    return mListener;
  }

  public abstract void setUsage(@Nullable String usage);

  @Nullable
  public String getUsage() {
    return mUsage;
  }

  @NonNull
  public static StampcardPopupUsageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardPopupUsageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Root may be null. The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<StampcardPopupUsageDialogBinding>inflateInternal(inflater, R.layout.stampcard_popup_usage_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static StampcardPopupUsageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardPopupUsageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller has to add the returned root to a
    // container.
    return ViewDataBinding.<StampcardPopupUsageDialogBinding>inflateInternal(inflater, R.layout.stampcard_popup_usage_dialog, null, false, component);
  }

  public static StampcardPopupUsageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StampcardPopupUsageDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root was inflated from this same layout resource.
    return (StampcardPopupUsageDialogBinding)bind(component, view, R.layout.stampcard_popup_usage_dialog);
  }
}
