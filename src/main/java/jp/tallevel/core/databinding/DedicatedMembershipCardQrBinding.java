/*
 * Declares the views of the full-screen QR membership card layout and the MembersCard variable
 * behind its ID text. It also offers static factories that inflate the layout or bind an existing
 * view. The subclass fills the five view fields through the protected constructor and implements
 * setMembersCard, which stores into mMembersCard for getMembersCard to return. Factories without a
 * component argument pass DataBindingUtil.getDefaultComponent() to deprecated variants, which call
 * the library with this layout's resource id.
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
 * Binding of dedicated_membership_card_qr.xml: the barcode alone, full screen
 */
public abstract class DedicatedMembershipCardQrBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView barcodeImage;

  @NonNull
  public final android.widget.ImageButton closeButton;

  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * The subclass writes the member code here on rebind; no other view's content is set by this
   * binding.
   */
  @NonNull
  public final android.widget.TextView idValue;

  @NonNull
  public final android.view.View viewBackground;

  /**
   * Stays null until setMembersCard runs; with a null card the next rebind clears idValue's text.
   */
  @Bindable
  protected jp.tallevel.datamodel.Account.MembersCard mMembersCard;

  protected DedicatedMembershipCardQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView barcodeImage,
      android.widget.ImageButton closeButton,
      android.widget.LinearLayout container,
      android.widget.TextView idValue,
      android.view.View viewBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and set once from the subclass's casts.
    this.barcodeImage = barcodeImage;
    this.closeButton = closeButton;
    this.container = container;
    this.idValue = idValue;
    this.viewBackground = viewBackground;
  }

  public abstract void setMembersCard(@Nullable jp.tallevel.datamodel.Account.MembersCard membersCard);

  @Nullable
  public jp.tallevel.datamodel.Account.MembersCard getMembersCard() {
    return mMembersCard;
  }

  @NonNull
  public static DedicatedMembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DedicatedMembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DedicatedMembershipCardQrBinding>inflateInternal(inflater, R.layout.dedicated_membership_card_qr, root, attachToRoot, component);
  }

  @NonNull
  public static DedicatedMembershipCardQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DedicatedMembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must attach the returned root
    // view.
    return ViewDataBinding.<DedicatedMembershipCardQrBinding>inflateInternal(inflater, R.layout.dedicated_membership_card_qr, null, false, component);
  }

  public static DedicatedMembershipCardQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DedicatedMembershipCardQrBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library returns for this layout id on the given view.
    return (DedicatedMembershipCardQrBinding)bind(component, view, R.layout.dedicated_membership_card_qr);
  }
}
