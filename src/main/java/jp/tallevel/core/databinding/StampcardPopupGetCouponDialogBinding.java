/*
 * Declares the typed binding for the stamp card coupon popup. It exposes the cancel and detail
 * buttons and holds a link-text listener and the popup data as bindable inputs. The implementation
 * turns these inputs into the title, the description and the detail button text. Callers set both
 * inputs and attach click handlers to the buttons. The inflate and bind factories all resolve to
 * the same layout, and the overloads without a component use DataBindingUtil's default one.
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
 * Binding of stampcard_popup_get_coupon_dialog.xml: the popup of a coupon earned with stamps
 */
public abstract class StampcardPopupGetCouponDialogBinding extends ViewDataBinding {
  /**
   * Found by id and bound to no data; the caller decides what it does.
   */
  @NonNull
  public final android.widget.Button cancelBtn;

  /**
   * Its text comes from the popup's link button, and the binding leaves its visibility as the
   * layout sets it.
   */
  @NonNull
  public final android.widget.Button detailBtn;

  /**
   * Handed to the description setup together with the description text; a change to it alone
   * re-runs only that step.
   */
  @Bindable
  protected jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener mListener;

  /**
   * Supplies the title, the description and the detail button text; a null popup passes null for
   * all three.
   */
  @Bindable
  protected jp.tallevel.datamodel.stampcard.StampCardPopup mPopup;

  protected StampcardPopupGetCouponDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button cancelBtn,
      android.widget.Button detailBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.detailBtn = detailBtn;
  }

  /**
   * Implementations store the listener and schedule a rebind.
   */
  public abstract void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener);

  @Nullable
  public jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener getListener() {
    return mListener;
  }

  /**
   * Implementations store the popup and schedule a rebind that refreshes all three popup-driven
   * views.
   */
  public abstract void setPopup(@Nullable jp.tallevel.datamodel.stampcard.StampCardPopup popup);

  @Nullable
  public jp.tallevel.datamodel.stampcard.StampCardPopup getPopup() {
    return mPopup;
  }

  @NonNull
  public static StampcardPopupGetCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardPopupGetCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StampcardPopupGetCouponDialogBinding>inflateInternal(inflater, R.layout.stampcard_popup_get_coupon_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static StampcardPopupGetCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardPopupGetCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<StampcardPopupGetCouponDialogBinding>inflateInternal(inflater, R.layout.stampcard_popup_get_coupon_dialog, null, false, component);
  }

  public static StampcardPopupGetCouponDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StampcardPopupGetCouponDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout; the cast assumes it was inflated from this layout.
    return (StampcardPopupGetCouponDialogBinding)bind(component, view, R.layout.stampcard_popup_get_coupon_dialog);
  }
}
