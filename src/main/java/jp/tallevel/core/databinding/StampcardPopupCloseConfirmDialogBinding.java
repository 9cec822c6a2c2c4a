/*
 * Declares the typed binding for a close-confirmation dialog layout with a cancel button and an OK
 * button. Both are exposed as public fields so callers can attach click handlers, and no variables
 * are bindable. The inflate and bind factories all resolve to the same layout. The overloads
 * without a component use DataBindingUtil's default one and pass through to the deprecated
 * overloads.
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
 * Binding of stampcard_popup_close_confirm_dialog.xml.
 */
public abstract class StampcardPopupCloseConfirmDialogBinding extends ViewDataBinding {
  /**
   * Both buttons come from slots that the implementation fills by id; this class sets no listener
   * on them.
   */
  @NonNull
  public final android.widget.Button cancelBtn;

  @NonNull
  public final android.widget.Button okBtn;

  protected StampcardPopupCloseConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button cancelBtn,
      android.widget.Button okBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
  }

  @NonNull
  public static StampcardPopupCloseConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root still lends its layout parameters to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardPopupCloseConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StampcardPopupCloseConfirmDialogBinding>inflateInternal(inflater, R.layout.stampcard_popup_close_confirm_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static StampcardPopupCloseConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardPopupCloseConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<StampcardPopupCloseConfirmDialogBinding>inflateInternal(inflater, R.layout.stampcard_popup_close_confirm_dialog, null, false, component);
  }

  public static StampcardPopupCloseConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StampcardPopupCloseConfirmDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already holds this layout; the cast assumes it was inflated from this
    // layout.
    return (StampcardPopupCloseConfirmDialogBinding)bind(component, view, R.layout.stampcard_popup_close_confirm_dialog);
  }
}
