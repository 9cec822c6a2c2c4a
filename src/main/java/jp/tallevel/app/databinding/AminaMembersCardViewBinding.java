/*
 * Binding for the amina_members_card_view layout that exposes its eight views and one bindable
 * value, an Account.MembersCard. The factories inflate the layout or attach to an existing view
 * with the same layout id, and default the component to DataBindingUtil.getDefaultComponent().
 * Reading the card goes through getMembersCard. Writing it goes through the abstract
 * setMembersCard, which the concrete subclass implements to store the value and schedule the views
 * to be refreshed from it.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.core.toolkit.view.CustomFontTextView;
import jp.tallevel.datamodel.Account;

public abstract class AminaMembersCardViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AspectRatioImageView cardImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView idLabel;

  @NonNull
  public final CustomFontTextView idValue;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final AppCompatTextView nameValue;

  /**
   * Null until a card is set. The subclass setter writes it, and the binding pass reads it to fill
   * the id and name views.
   */
  @Bindable
  protected Account.MembersCard mMembersCard;

  /**
   * The views come in alphabetical order of their names, so a subclass must put each one in its
   * exact position. idLabel, nameLabel and nameValue share a type and would still compile if
   * swapped.
   */
  protected AminaMembersCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barcodeImage, Barrier barrier, AspectRatioImageView cardImage,
      ConstraintLayout container, AppCompatTextView idLabel, CustomFontTextView idValue,
      AppCompatTextView nameLabel, AppCompatTextView nameValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.barrier = barrier;
    this.cardImage = cardImage;
    this.container = container;
    this.idLabel = idLabel;
    this.idValue = idValue;
    this.nameLabel = nameLabel;
    this.nameValue = nameValue;
  }

  @Deprecated
  @NonNull
  public static AminaMembersCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; the layout id fixes which layout is inflated, so the result
    // always has this binding's view set.
    return ViewDataBinding.<AminaMembersCardViewBinding>inflateInternal(inflater, R.layout.amina_members_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static AminaMembersCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AminaMembersCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the card view is detached until it is added to a container.
    return ViewDataBinding.<AminaMembersCardViewBinding>inflateInternal(inflater, R.layout.amina_members_card_view, null, false, component);
  }

  @NonNull
  public static AminaMembersCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AminaMembersCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from amina_members_card_view.
    return (AminaMembersCardViewBinding)bind(component, view, R.layout.amina_members_card_view);
  }

  public static AminaMembersCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public Account.MembersCard getMembersCard() {
    // Returns the stored field directly and starts no binding pass, so the views may still show an
    // older card until pending bindings run.
    return mMembersCard;
  }

  /**
   * Implementations must both store the card and mark the binding dirty; storing it alone would
   * leave the views unchanged.
   */
  public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);
}
