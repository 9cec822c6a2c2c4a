/*
 * Declares the nineteen views of the developer barcode setting screen and static factories that
 * inflate the layout or bind an existing view. The views are three SwitchCompat toggles, ten
 * margin EditTexts, two AutoCompleteTextView dropdowns, a save Button, two LinearLayouts and the
 * enclosing ScrollView. No variable or getter is declared, so the binding only hands out view
 * references and leaves reading and writing values to whoever holds it. The non-deprecated
 * factories pass DataBindingUtil.getDefaultComponent() to deprecated variants, which call the
 * library with R.layout.develop_barcode_setting.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding of develop_barcode_setting.xml: the views it holds by id and its variables.
 */
public abstract class DevelopBarcodeSettingBinding extends ViewDataBinding {
  /**
   * Three switches; the subclass casts them from slots 2, 5 and 4, so their parameter order
   * differs from their order in the id map.
   */
  @NonNull
  public final SwitchCompat appBarcodeGenerationSettingSwitch;

  @NonNull
  public final SwitchCompat appBarcodeGenerationSettingSwitchCache;

  @NonNull
  public final SwitchCompat appBarcodeGenerationSettingSwitchTrim;

  /**
   * Four EditTexts, one per side, for the barcode margin; this class neither reads nor checks the
   * text entered.
   */
  @NonNull
  public final EditText barcodeMarginBottom;

  @NonNull
  public final EditText barcodeMarginLeft;

  @NonNull
  public final EditText barcodeMarginRight;

  @NonNull
  public final EditText barcodeMarginTop;

  @NonNull
  public final LinearLayout container;

  /**
   * A second four-sided set for the coupon barcode, kept apart from the barcode margins above.
   */
  @NonNull
  public final EditText couponBarcodeMarginBottom;

  @NonNull
  public final EditText couponBarcodeMarginLeft;

  @NonNull
  public final EditText couponBarcodeMarginRight;

  @NonNull
  public final EditText couponBarcodeMarginTop;

  /**
   * A single EditText for the coupon QR margin, unlike the four-sided barcode sets.
   */
  @NonNull
  public final EditText couponQrMargin;

  /**
   * Two AutoCompleteTextView dropdowns; this binding attaches no adapter or items to either.
   */
  @NonNull
  public final AutoCompleteTextView outlinedExposedDropdown;

  @NonNull
  public final AutoCompleteTextView qrErrorCollectionLevelDropdown;

  /**
   * A single EditText for the QR margin.
   */
  @NonNull
  public final EditText qrMargin;

  @NonNull
  public final Button save;

  /**
   * The layout root: the subclass casts slot 0 to this field, so it is the same view the binding
   * reports as its root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout settingLayout;

  protected DevelopBarcodeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat appBarcodeGenerationSettingSwitch,
      SwitchCompat appBarcodeGenerationSettingSwitchCache,
      SwitchCompat appBarcodeGenerationSettingSwitchTrim,
      EditText barcodeMarginBottom,
      EditText barcodeMarginLeft,
      EditText barcodeMarginRight,
      EditText barcodeMarginTop,
      LinearLayout container,
      EditText couponBarcodeMarginBottom,
      EditText couponBarcodeMarginLeft,
      EditText couponBarcodeMarginRight,
      EditText couponBarcodeMarginTop,
      EditText couponQrMargin,
      AutoCompleteTextView outlinedExposedDropdown,
      AutoCompleteTextView qrErrorCollectionLevelDropdown,
      EditText qrMargin,
      Button save,
      ScrollView scrollView,
      LinearLayout settingLayout) {
    // Parameters arrive in alphabetical name order, not layout order. A new view must take the
    // same position here and in the subclass's cast list.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarcodeGenerationSettingSwitch = appBarcodeGenerationSettingSwitch;
    this.appBarcodeGenerationSettingSwitchCache = appBarcodeGenerationSettingSwitchCache;
    this.appBarcodeGenerationSettingSwitchTrim = appBarcodeGenerationSettingSwitchTrim;
    this.barcodeMarginBottom = barcodeMarginBottom;
    this.barcodeMarginLeft = barcodeMarginLeft;
    this.barcodeMarginRight = barcodeMarginRight;
    this.barcodeMarginTop = barcodeMarginTop;
    this.container = container;
    this.couponBarcodeMarginBottom = couponBarcodeMarginBottom;
    this.couponBarcodeMarginLeft = couponBarcodeMarginLeft;
    this.couponBarcodeMarginRight = couponBarcodeMarginRight;
    this.couponBarcodeMarginTop = couponBarcodeMarginTop;
    this.couponQrMargin = couponQrMargin;
    this.outlinedExposedDropdown = outlinedExposedDropdown;
    this.qrErrorCollectionLevelDropdown = qrErrorCollectionLevelDropdown;
    this.qrMargin = qrMargin;
    this.save = save;
    this.scrollView = scrollView;
    this.settingLayout = settingLayout;
  }

  @NonNull
  public static DevelopBarcodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call rather than kept in the binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopBarcodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DevelopBarcodeSettingBinding>inflateInternal(inflater, R.layout.develop_barcode_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DevelopBarcodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopBarcodeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<DevelopBarcodeSettingBinding>inflateInternal(inflater, R.layout.develop_barcode_setting, null, false, component);
  }

  public static DevelopBarcodeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevelopBarcodeSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library returns for this layout id on the given view.
    return (DevelopBarcodeSettingBinding)bind(component, view, R.layout.develop_barcode_setting);
  }
}
