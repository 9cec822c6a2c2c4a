/*
 * Declares the abstract binding for the fragment_version layout: nine view references plus two
 * bindable variables, a regex link listener and a version model. The static inflate and bind
 * factories pass R.layout.fragment_version to the data binding library, which creates the concrete
 * subclass; the forms without a component argument use DataBindingUtil's default component. Data
 * reaches the views only through setListener and setVersion, whose implementations record dirty
 * flags and request a rebind, while the getters return the stored values.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.domain.model.VersionModel;
import jp.tallevel.core.R;
import jp.tallevel.core.ui.ContentBindingAdapter;

/**
 * Binding of fragment_version.xml: the views it holds by id and its variables.
 */
public abstract class FragmentVersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView coreVersionText;

  @NonNull
  public final TextView licenseText;

  @NonNull
  public final TextView preLoginCodeText;

  @NonNull
  public final LinearLayout preLoginLayout;

  @NonNull
  public final TextView preLoginPinText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView youtubeLicenseText;

  /**
   * Listener last passed to setListener; the concrete binding hands it on with the license text.
   */
  @Bindable
  protected ContentBindingAdapter.RegexLinkTextListener mListener;

  /**
   * Version model last passed to setVersion; when it is null the concrete binding clears every
   * text and hides the pre-login block.
   */
  @Bindable
  protected VersionModel mVersion;

  /**
   * The view arguments must come in exactly this order, matching the positional casts in the
   * concrete subclass's constructor.
   */
  protected FragmentVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeText,
      TextView coreVersionText,
      TextView licenseText,
      TextView preLoginCodeText,
      LinearLayout preLoginLayout,
      TextView preLoginPinText,
      ScrollView scrollView,
      TextView versionText,
      TextView youtubeLicenseText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeText = codeText;
    this.coreVersionText = coreVersionText;
    this.licenseText = licenseText;
    this.preLoginCodeText = preLoginCodeText;
    this.preLoginLayout = preLoginLayout;
    this.preLoginPinText = preLoginPinText;
    this.scrollView = scrollView;
    this.versionText = versionText;
    this.youtubeLicenseText = youtubeLicenseText;
  }

  /**
   * Implemented by the subclass, which marks bit 0x1 dirty; assigning mListener directly would not
   * refresh the license view.
   */
  public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

  @Nullable
  public ContentBindingAdapter.RegexLinkTextListener getListener() {
    return mListener;
  }

  /**
   * Implemented by the subclass, which marks bit 0x2 dirty; assigning mVersion directly would not
   * refresh the views.
   */
  public abstract void setVersion(@Nullable VersionModel version);

  @Nullable
  public VersionModel getVersion() {
    return mVersion;
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component so a globally installed component
    // applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVersionBinding>inflateInternal(inflater, R.layout.fragment_version, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent; the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentVersionBinding>inflateInternal(inflater, R.layout.fragment_version, null, false, component);
  }

  public static FragmentVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_version hierarchy.
    return (FragmentVersionBinding)bind(component, view, R.layout.fragment_version);
  }
}
