/*
 * Exposes typed references to the thirteen named views of the stamp card layout and one bindable
 * StampCard. Static factories inflate the layout or bind an existing root, and all of them reach
 * inflateInternal or bind with R.layout.fragment_stampcard. setStampcard is left to the concrete
 * subclass, which stores the card in mStampcard, marks it dirty and schedules a rebind.
 * getStampcard just returns that field.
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
 * Binding of fragment_stampcard.xml: the stamp card with its stamps, info and the QR scan button
 */
public abstract class FragmentStampcardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cardNumber;

  /**
   * Not the root: the concrete binding fills this from slot 2, while the root FrameLayout is kept
   * privately there.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.TextView emptyHeading;

  @NonNull
  public final android.widget.LinearLayout emptyLayout;

  @NonNull
  public final android.widget.TextView emptyMessage;

  @NonNull
  public final android.widget.TextView expirationDateMessage;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final android.widget.FrameLayout progressLayout;

  @NonNull
  public final android.widget.Button qrScanButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.ImageView stampcardBackground;

  @NonNull
  public final android.widget.FrameLayout stampcardCanvas;

  @NonNull
  public final android.widget.LinearLayout stampcardInfoArea;

  @Bindable
  protected jp.tallevel.datamodel.stampcard.StampCard mStampcard;

  /**
   * Parameters follow the alphabetical order of the field names and must line up with the casts in
   * the concrete constructor. The stamp card is not passed here; it arrives later through
   * setStampcard.
   */
  protected FragmentStampcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardNumber,
      android.widget.LinearLayout container,
      android.widget.TextView emptyHeading,
      android.widget.LinearLayout emptyLayout,
      android.widget.TextView emptyMessage,
      android.widget.TextView expirationDateMessage,
      androidx.core.widget.NestedScrollView nestedScrollView,
      android.widget.FrameLayout progressLayout,
      android.widget.Button qrScanButton,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.ImageView stampcardBackground,
      android.widget.FrameLayout stampcardCanvas,
      android.widget.LinearLayout stampcardInfoArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumber = cardNumber;
    this.container = container;
    this.emptyHeading = emptyHeading;
    this.emptyLayout = emptyLayout;
    this.emptyMessage = emptyMessage;
    this.expirationDateMessage = expirationDateMessage;
    this.nestedScrollView = nestedScrollView;
    this.progressLayout = progressLayout;
    this.qrScanButton = qrScanButton;
    this.recyclerView = recyclerView;
    this.stampcardBackground = stampcardBackground;
    this.stampcardCanvas = stampcardCanvas;
    this.stampcardInfoArea = stampcardInfoArea;
  }

  /**
   * The concrete binding stores the card, sets dirty bit 0x1 and requests a rebind, which
   * refreshes the user guide text. Passing null leaves that text empty on the next rebind.
   */
  public abstract void setStampcard(@Nullable jp.tallevel.datamodel.stampcard.StampCard stampcard);

  /**
   * Returns the last value passed to setStampcard, or null before any call. It does not show
   * whether the views have been rebound yet.
   */
  @Nullable
  public jp.tallevel.datamodel.stampcard.StampCard getStampcard() {
    return mStampcard;
  }

  /**
   * Default-component form. attachToRoot false lets the caller add the root view itself.
   */
  @NonNull
  public static FragmentStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStampcardBinding>inflateInternal(inflater, R.layout.fragment_stampcard, root, attachToRoot, component);
  }

  /**
   * Parent-less form: the inflater ignores layout_ attributes on the layout's root.
   */
  @NonNull
  public static FragmentStampcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentStampcardBinding>inflateInternal(inflater, R.layout.fragment_stampcard, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating again; the stamp card
   * still has to be set afterwards.
   */
  public static FragmentStampcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStampcardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_stampcard.
    return (FragmentStampcardBinding)bind(component, view, R.layout.fragment_stampcard);
  }
}
