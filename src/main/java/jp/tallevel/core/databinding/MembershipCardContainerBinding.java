/*
 * Declares the typed binding for the membership_card_container layout, giving callers direct
 * access to a FrameLayout and the two card views, MembershipCardEan13View and
 * MembershipCardQrView. It has no bindable variables. The static inflate and bind helpers create
 * or recover the binding, and the concrete subclass supplies the three views.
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
 * Binding of membership_card_container.xml.
 */
public abstract class MembershipCardContainerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout membershipCard;

  @NonNull
  public final jp.tallevel.membership.ui.kotlin.customviews.MembershipCardEan13View membershipCardEan13;

  @NonNull
  public final jp.tallevel.membership.ui.kotlin.customviews.MembershipCardQrView membershipCardQr;

  /**
   * The three views arrive already cast by the subclass and are stored once in final fields.
   */
  protected MembershipCardContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout membershipCard,
      jp.tallevel.membership.ui.kotlin.customviews.MembershipCardEan13View membershipCardEan13,
      jp.tallevel.membership.ui.kotlin.customviews.MembershipCardQrView membershipCardQr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.membershipCard = membershipCard;
    this.membershipCardEan13 = membershipCardEan13;
    this.membershipCardQr = membershipCardQr;
  }

  @NonNull
  public static MembershipCardContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCardContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and the layout is inflated standalone.
    return ViewDataBinding.<MembershipCardContainerBinding>inflateInternal(inflater, R.layout.membership_card_container, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCardContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MembershipCardContainerBinding>inflateInternal(inflater, R.layout.membership_card_container, null, false, component);
  }

  public static MembershipCardContainerBinding bind(@NonNull View view) {
    // Recovers or creates the binding for a root view inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipCardContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that the binding matching this layout is chosen.
    return (MembershipCardContainerBinding)bind(component, view, R.layout.membership_card_container);
  }
}
