/*
 * Holds typed handles to the views of the maintenance-model layout and three bindable values: a
 * link listener, a members card and a message string. It also offers static entry points that
 * either inflate that layout or attach to a view already built from it. The overloads without a
 * component argument pass DataBindingUtil's default component on to the ones that take it, and
 * those hand the fixed layout id to ViewDataBinding. The setters are abstract, so a subclass
 * decides how a new value reaches the views, while the getters only read back the protected fields
 * those setters write.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.core.ui.ContentBindingAdapter;
import jp.tallevel.datamodel.Account;

/**
 * Binding of fragment_maintenance_model.xml: the views it holds by id and its variables.
 */
public abstract class FragmentMaintenanceModelBinding extends ViewDataBinding {
  /**
   * Each view handle is final and is assigned exactly once, from the argument a subclass passes to
   * the constructor.
   */
  @NonNull
  public final LinearLayout barcodeArea;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView idLabel;

  @NonNull
  public final TextView idValue;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView qrBarcodeImage;

  /**
   * Backing fields for the bindable values. A getter returns whatever the last setter stored, even
   * before the views have been rebound with it.
   */
  @Bindable
  protected ContentBindingAdapter.RegexLinkTextListener mListener;

  @Bindable
  protected Account.MembersCard mMembersCard;

  @Bindable
  protected String mMessageValue;

  /**
   * Stores the views it is handed without looking anything up, so the argument order must match
   * the field order the subclass uses when it passes its mapped views.
   */
  protected FragmentMaintenanceModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout barcodeArea,
      ImageView barcodeImage,
      TextView idLabel,
      TextView idValue,
      TextView message,
      ImageView qrBarcodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeArea = barcodeArea;
    this.barcodeImage = barcodeImage;
    this.idLabel = idLabel;
    this.idValue = idValue;
    this.message = message;
    this.qrBarcodeImage = qrBarcodeImage;
  }

  /**
   * The listener only affects how the message text is set up, not the id label or id value.
   */
  public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

  @Nullable
  public ContentBindingAdapter.RegexLinkTextListener getListener() {
    return mListener;
  }

  /**
   * A new card decides both the text and the visibility of the id label and id value.
   */
  public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);

  @Nullable
  public Account.MembersCard getMembersCard() {
    return mMembersCard;
  }

  public abstract void setMessageValue(@Nullable String messageValue);

  @Nullable
  public String getMessageValue() {
    return mMessageValue;
  }

  /**
   * Uses the default binding component, and root and attachToRoot keep their LayoutInflater
   * meaning.
   */
  @NonNull
  public static FragmentMaintenanceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet the three-argument inflate above delegates here, so this path is still in use.
   */
  @NonNull
  @Deprecated
  public static FragmentMaintenanceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMaintenanceModelBinding>inflateInternal(inflater, R.layout.fragment_maintenance_model, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMaintenanceModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the root view receives no layout params from a
   * container.
   */
  @NonNull
  @Deprecated
  public static FragmentMaintenanceModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMaintenanceModelBinding>inflateInternal(inflater, R.layout.fragment_maintenance_model, null, false, component);
  }

  public static FragmentMaintenanceModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an existing view of this layout instead of inflating a new one, and casts the result
   * to this type.
   */
  @Deprecated
  public static FragmentMaintenanceModelBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMaintenanceModelBinding)bind(component, view, R.layout.fragment_maintenance_model);
  }
}
