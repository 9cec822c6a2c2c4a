/*
 * Typed handle for the membership_card_qr view tree. It exposes the card and barcode images, the
 * name and id label/value texts, and a bindable MembersCard that a concrete subclass renders into
 * those texts. Callers get an instance from inflate, which creates the tree from
 * R.layout.membership_card_qr, or from bind, which adopts a view already built from it. Each
 * overload lacking a component forwards DataBindingUtil.getDefaultComponent() to its
 * component-taking twin.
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
 * Binding of membership_card_qr.xml: the members card: card image, name, id and barcode
 */
public abstract class MembershipCardQrBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView barcodeImage;

  @NonNull
  public final android.widget.ImageView cardImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView idLabel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView idValue;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView nameLabel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView nameValue;

  /**
   * Holds the card last given to setMembersCard, or null before the first call; getMembersCard
   * reads it directly.
   */
  @Bindable
  protected jp.tallevel.datamodel.Account.MembersCard mMembersCard;

  /**
   * Receives the six views already found by the subclass and assigns each once; _localFieldCount
   * is forwarded to ViewDataBinding.
   */
  protected MembershipCardQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView barcodeImage,
      android.widget.ImageView cardImage,
      androidx.appcompat.widget.AppCompatTextView idLabel,
      androidx.appcompat.widget.AppCompatTextView idValue,
      androidx.appcompat.widget.AppCompatTextView nameLabel,
      androidx.appcompat.widget.AppCompatTextView nameValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.cardImage = cardImage;
    this.idLabel = idLabel;
    this.idValue = idValue;
    this.nameLabel = nameLabel;
    this.nameValue = nameValue;
  }

  /**
   * Abstract because storing the card must also flag it dirty and request a rebind, which the
   * subclass does.
   */
  public abstract void setMembersCard(@Nullable jp.tallevel.datamodel.Account.MembersCard membersCard);

  @Nullable
  public jp.tallevel.datamodel.Account.MembersCard getMembersCard() {
    return mMembersCard;
  }

  @NonNull
  public static MembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing attachToRoot false lets root supply layout parameters without adding the inflated
    // view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.membership_card_qr and hands back the binding built for
    // it.
    return ViewDataBinding.<MembershipCardQrBinding>inflateInternal(inflater, R.layout.membership_card_qr, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipCardQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without any parent, so the returned root view is detached.
    return ViewDataBinding.<MembershipCardQrBinding>inflateInternal(inflater, R.layout.membership_card_qr, null, false, component);
  }

  public static MembershipCardQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipCardQrBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on view coming from membership_card_qr; the layout id picks the binding class that is
    // cast here.
    return (MembershipCardQrBinding)bind(component, view, R.layout.membership_card_qr);
  }
}
