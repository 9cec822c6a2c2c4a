/*
 * Declares the abstract binding for the fragment_update_model layout: nine view references plus
 * one bindable members card. The static inflate and bind factories all end in the data binding
 * library's inflateInternal or bind call with R.layout.fragment_update_model, and that call builds
 * the concrete subclass. The forms without a component argument pass DataBindingUtil's default
 * component. Callers read views through the public final fields and push data in through
 * setMembersCard.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Account;

/**
 * Binding of fragment_update_model.xml: the views it holds by id and its variables.
 */
public abstract class FragmentUpdateModelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout barcodeArea;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final View barcodeMargin;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView idLabel;

  @NonNull
  public final TextView idValue;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView qrBarcodeImage;

  @NonNull
  public final View qrMargin;

  /**
   * Holds the last card given to setMembersCard, possibly null; getMembersCard returns this field
   * as stored.
   */
  @Bindable
  protected Account.MembersCard mMembersCard;

  /**
   * The view arguments must come in exactly this order, because the concrete subclass casts each
   * one from its mapped bindings array and passes them positionally; _localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  protected FragmentUpdateModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout barcodeArea,
      ImageView barcodeImage,
      View barcodeMargin,
      Button closeBtn,
      TextView idLabel,
      TextView idValue,
      TextView message,
      ImageView qrBarcodeImage,
      View qrMargin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeArea = barcodeArea;
    this.barcodeImage = barcodeImage;
    this.barcodeMargin = barcodeMargin;
    this.closeBtn = closeBtn;
    this.idLabel = idLabel;
    this.idValue = idValue;
    this.message = message;
    this.qrBarcodeImage = qrBarcodeImage;
    this.qrMargin = qrMargin;
  }

  /**
   * The concrete subclass also sets a dirty flag and requests a rebind here, so writing
   * mMembersCard directly would leave the views unchanged.
   */
  public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);

  @Nullable
  public Account.MembersCard getMembersCard() {
    return mMembersCard;
  }

  @NonNull
  public static FragmentUpdateModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so a component installed globally still
    // applies to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateModelBinding>inflateInternal(inflater, R.layout.fragment_update_model, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdateModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy itself.
    return ViewDataBinding.<FragmentUpdateModelBinding>inflateInternal(inflater, R.layout.fragment_update_model, null, false, component);
  }

  public static FragmentUpdateModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdateModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_update_model hierarchy.
    return (FragmentUpdateModelBinding)bind(component, view, R.layout.fragment_update_model);
  }
}
