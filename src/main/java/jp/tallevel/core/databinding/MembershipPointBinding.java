/*
 * Declares the typed handle on the membership_point layout: seven public final views set once by
 * the constructor, plus the bindable Account that the implementing subclass copies into them.
 * Callers obtain an instance through inflate or bind, which resolve to the binding for
 * R.layout.membership_point through ViewDataBinding. They then hand it an Account through
 * setAccount. The views stay fixed for the binding's lifetime, and only the account changes.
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
 * Binding of membership_point.xml: the points, the rank gauge and their messages
 */
public abstract class MembershipPointBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView expirationMessage;

  @NonNull
  public final android.widget.TextView extraMessage;

  @NonNull
  public final android.widget.TextView nextRankMessage;

  @NonNull
  public final android.widget.TextView pointHistory;

  @NonNull
  public final android.widget.TextView pointNumber;

  @NonNull
  public final android.widget.TextView pointUnit;

  @NonNull
  public final android.widget.ProgressBar progress;

  /**
   * Holds the last Account given to setAccount and is returned by getAccount. It may be null, and
   * then MembershipPointBindingImpl clears the texts and hides all seven views.
   */
  @Bindable
  protected jp.tallevel.datamodel.Account mAccount;

  protected MembershipPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView expirationMessage,
      android.widget.TextView extraMessage,
      android.widget.TextView nextRankMessage,
      android.widget.TextView pointHistory,
      android.widget.TextView pointNumber,
      android.widget.TextView pointUnit,
      android.widget.ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expirationMessage = expirationMessage;
    this.extraMessage = extraMessage;
    this.nextRankMessage = nextRankMessage;
    this.pointHistory = pointHistory;
    this.pointNumber = pointNumber;
    this.pointUnit = pointUnit;
    this.progress = progress;
  }

  /**
   * The subclass must store the account in mAccount, mark it dirty and request a rebind so the
   * views catch up on the next pass.
   */
  public abstract void setAccount(@Nullable jp.tallevel.datamodel.Account account);

  @Nullable
  public jp.tallevel.datamodel.Account getAccount() {
    return mAccount;
  }

  @NonNull
  public static MembershipPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes on the process-wide default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<MembershipPointBinding>inflateInternal(inflater, R.layout.membership_point, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent, leaving the caller to add the root view to a container.
    return ViewDataBinding.<MembershipPointBinding>inflateInternal(inflater, R.layout.membership_point, null, false, component);
  }

  public static MembershipPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated membership_point layout for the cast to hold.
    return (MembershipPointBinding)bind(component, view, R.layout.membership_point);
  }
}
