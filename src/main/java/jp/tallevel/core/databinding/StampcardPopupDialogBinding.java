/*
 * Declares the typed binding for a stamp card popup dialog. It exposes the close, detail and
 * store-favourite buttons and the dialog's inner LinearLayout, and holds two bindable inputs: a
 * link-text listener and the popup data. The implementation renders the popup's title,
 * description, link button and favourite button from these inputs. Callers set both inputs through
 * setListener and setPopup and handle button clicks on the exposed fields. All inflate and bind
 * factories resolve to the same layout, and the short overloads supply the default
 * DataBindingComponent.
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
 * Binding of stampcard_popup_dialog.xml: a stamp popup with its link and store favourite buttons
 */
public abstract class StampcardPopupDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button closeBtn;

  @NonNull
  public final android.widget.Button detailBtn;

  /**
   * The inner container, found by id; it is a separate view from the outer root frame.
   */
  @NonNull
  public final android.widget.LinearLayout dialogLayout;

  /**
   * The binding drives its text and visibility from the popup's favourite button data; click
   * handling is left to the caller.
   */
  @NonNull
  public final android.widget.Button storeFavoriteButton;

  /**
   * Passed to the description setup together with the description text; changing only this input
   * re-runs only the description binding.
   */
  @Bindable
  protected jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener mListener;

  /**
   * Source of the title, description, link button and favourite button; a null popup clears the
   * title and hides both optional buttons.
   */
  @Bindable
  protected jp.tallevel.datamodel.stampcard.StampCardPopup mPopup;

  protected StampcardPopupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button closeBtn,
      android.widget.Button detailBtn,
      android.widget.LinearLayout dialogLayout,
      android.widget.Button storeFavoriteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.detailBtn = detailBtn;
    this.dialogLayout = dialogLayout;
    this.storeFavoriteButton = storeFavoriteButton;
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
   * Implementations store the popup and schedule a rebind that refreshes every popup-driven view.
   */
  public abstract void setPopup(@Nullable jp.tallevel.datamodel.stampcard.StampCardPopup popup);

  @Nullable
  public jp.tallevel.datamodel.stampcard.StampCardPopup getPopup() {
    return mPopup;
  }

  @NonNull
  public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StampcardPopupDialogBinding>inflateInternal(inflater, R.layout.stampcard_popup_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<StampcardPopupDialogBinding>inflateInternal(inflater, R.layout.stampcard_popup_dialog, null, false, component);
  }

  public static StampcardPopupDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StampcardPopupDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout; the cast assumes it was inflated from this layout.
    return (StampcardPopupDialogBinding)bind(component, view, R.layout.stampcard_popup_dialog);
  }
}
