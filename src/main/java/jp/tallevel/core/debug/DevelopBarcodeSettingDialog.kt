/*
 * A developer dialog for viewing and editing the in-app barcode generation settings: the enable,
 * trim and cache flags, the barcode type, separate member and coupon margins, and the QR error
 * correction level. onCreateDialog reads each value from SharedPreferencesManager and fills the
 * bound views. The stored type and both margin sets fall back to resource defaults when nothing is
 * stored. The save button's handler checks the entered text and writes everything back only if
 * every check passes, also pushing trim and cache into BarcodeGenerator. Callers open it through
 * the companion's show.
 */
package jp.tallevel.core.debug

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.DevelopBarcodeSettingBinding
import jp.tallevel.core.toolkit.barcode.BarcodeGenerator
import jp.tallevel.core.toolkit.barcode.MGReBarcodeMargin
import jp.tallevel.core.toolkit.barcode.MGReBarcodeType
import jp.tallevel.core.toolkit.barcode.MGReQrErrorCollectionLevel
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener

class DevelopBarcodeSettingDialog : DialogFragment() {

    /**
     * Assigned only inside onCreateDialog once an activity is attached. Reading it before then, or
     * after the no-activity fallback, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DevelopBarcodeSettingBinding

    companion object {
        /**
         * Used as the fragment tag, so show can find an instance that is already added.
         */
        private val TAG = DevelopBarcodeSettingDialog::class.java.name

        fun show(fragmentManager: FragmentManager) {
            // Returns early only when a fragment with this tag exists and its dialog has been
            // created. A tagged fragment whose dialog is still null does not block a second
            // instance.
            if ((fragmentManager.findFragmentByTag(TAG) as? DevelopBarcodeSettingDialog)
                    ?.dialog != null
            ) {
                return
            }
            // Force light mode before showing the dialog.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            // setDefaultNightMode is process-wide in AppCompat, so the light mode applies to every
            // activity, not just this dialog.
            DevelopBarcodeSettingDialog().show(fragmentManager, TAG)
        }
    }

    /**
     * Builds the view from the stored settings and wires the save and tap-to-hide-keyboard
     * handlers. The listeners close over `activity` and `binding` from this call.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity
        // Without an activity there is nothing to inflate against, so the default dialog is
        // returned and binding stays unset.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        val layoutInflater = requireActivity().layoutInflater
        binding = DevelopBarcodeSettingBinding.inflate(layoutInflater)
        val view = binding.root

        val appGenBarcodeEnabled = SharedPreferencesManager.getInstance().appGenBarcodeEnabled
        binding.appBarcodeGenerationSettingSwitch.isChecked = appGenBarcodeEnabled
        // The settings block is shown only while generation is enabled. The switch listener below
        // only toggles this visibility; nothing is persisted until save.
        binding.settingLayout.visibility = if (appGenBarcodeEnabled) VISIBLE else GONE
        binding.apply {
            appBarcodeGenerationSettingSwitch
                .setOnCheckedChangeListener { _, isChecked ->
                    binding.settingLayout.visibility = if (isChecked) VISIBLE else GONE
                }
        }

        // The trim and cache switches are filled from their own preferences whatever the enabled
        // flag is.
        binding.appBarcodeGenerationSettingSwitchTrim.isChecked =
            SharedPreferencesManager.getInstance().appGenBarcodeTrimEnabled

        binding.appBarcodeGenerationSettingSwitchCache.isChecked =
            SharedPreferencesManager.getInstance().appGenBarcodeCacheEnabled

        // The dropdown offers every MGReBarcodeType name.
        val list = MGReBarcodeType.values().map { it.name }
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, list)
        binding.outlinedExposedDropdown.setAdapter(adapter)
        var appGenBarcodeType = SharedPreferencesManager.getInstance().appGenBarcodeType
        if (appGenBarcodeType == null) {
            appGenBarcodeType =
                MGReBarcodeType.of(
                    ResourceUtils.getString(R.string.membership_barcode_type)
                )
        }
        // Passing false to setText keeps the dropdown from filtering its list down to the current
        // value.
        binding.outlinedExposedDropdown.setText(appGenBarcodeType.name, false)

        var appGenBarcodeMarginMember =
            SharedPreferencesManager.getInstance().appGenBarcodeMarginMember
        // With no stored member margin, the integer-resource defaults from
        // getDefaultMembershipBarcodeMargin are shown instead.
        if (appGenBarcodeMarginMember == null) {
            appGenBarcodeMarginMember = getDefaultMembershipBarcodeMargin()
        }
        binding.barcodeMarginTop.setText(appGenBarcodeMarginMember.top.toString())
        binding.barcodeMarginRight.setText(appGenBarcodeMarginMember.right.toString())
        binding.barcodeMarginBottom.setText(appGenBarcodeMarginMember.bottom.toString())
        binding.barcodeMarginLeft.setText(appGenBarcodeMarginMember.left.toString())
        binding.qrMargin.setText(appGenBarcodeMarginMember.qr.toString())

        var appGenBarcodeMarginCoupon =
            SharedPreferencesManager.getInstance().appGenBarcodeMarginCoupon
        // Same fallback for coupons, using getCouponBarcodeMargin.
        if (appGenBarcodeMarginCoupon == null) {
            appGenBarcodeMarginCoupon = getCouponBarcodeMargin()
        }
        binding.couponBarcodeMarginTop.setText(appGenBarcodeMarginCoupon.top.toString())
        binding.couponBarcodeMarginRight.setText(appGenBarcodeMarginCoupon.right.toString())
        binding.couponBarcodeMarginBottom.setText(appGenBarcodeMarginCoupon.bottom.toString())
        binding.couponBarcodeMarginLeft.setText(appGenBarcodeMarginCoupon.left.toString())
        binding.couponQrMargin.setText(appGenBarcodeMarginCoupon.qr.toString())

        val qrErrorCollectionLevelList = MGReQrErrorCollectionLevel.values().map { it.name }
        val qrErrorCollectionLevelAdapter =
            ArrayAdapter(activity, android.R.layout.simple_list_item_1, qrErrorCollectionLevelList)
        binding.qrErrorCollectionLevelDropdown.setAdapter(qrErrorCollectionLevelAdapter)
        val appGenQrErrorCollectionLevel =
            SharedPreferencesManager.getInstance().appGenQrErrorCollectionLevel
        // There is no default here. With nothing stored, the dropdown keeps the layout's own text,
        // and save parses whatever is there.
        if (appGenQrErrorCollectionLevel != null) {
            binding.qrErrorCollectionLevelDropdown.setText(appGenQrErrorCollectionLevel.name, false)
        }

        // Checks run in a fixed order: type, then the five member margins, then the five coupon
        // margins. The first failure shows a toast and returns before any preference is written,
        // so a rejected save changes nothing.
        binding.save.setOnDebounceClickListener {
            val isEnable = binding.appBarcodeGenerationSettingSwitch.isChecked
            val isTrim = binding.appBarcodeGenerationSettingSwitchTrim.isChecked
            val isCache = binding.appBarcodeGenerationSettingSwitchCache.isChecked
            // Any throw from parsing the dropdown text becomes null rather than crashing the click
            // handler.
            val type = try {
                MGReBarcodeType.of(binding.outlinedExposedDropdown.text.toString())
            } catch (throwable: Throwable) {
                null
            }

            // A missing type blocks saving only while generation is enabled. With it disabled, a
            // null type passes and is stored as null below.
            if (isEnable && type == null) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "バーコード規格を指定してください/Invalid barcode type",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            // toIntOrNull gives null for empty text, non-digits or values beyond Int range. For
            // example, "12" passes, "0" passes, "-3" fails the < 0 test and "" fails the null
            // test.
            val top = binding.barcodeMarginTop.text.toString().toIntOrNull()
            if (top == null || top < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid barcode margin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val right = binding.barcodeMarginRight.text.toString().toIntOrNull()
            if (right == null || right < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid barcode margin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val bottom = binding.barcodeMarginBottom.text.toString().toIntOrNull()
            if (bottom == null || bottom < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid barcode margin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val left = binding.barcodeMarginLeft.text.toString().toIntOrNull()
            if (left == null || left < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid barcode margin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val qr = binding.qrMargin.text.toString().toIntOrNull()
            if (qr == null || qr < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "QRコードマージンは0以上の値を指定してください/Invalid QR margin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            // Built only after all five member values pass, in the order top, right, bottom, left,
            // qr.
            val margin = MGReBarcodeMargin(top, right, bottom, left, qr)

            // The coupon margins follow the same rules as the member ones. Their toasts name the
            // side that failed.
            val couponTop = binding.couponBarcodeMarginTop.text.toString().toIntOrNull()
            if (couponTop == null || couponTop < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid coupon barcode margin top",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val couponRight = binding.couponBarcodeMarginRight.text.toString().toIntOrNull()
            if (couponRight == null || couponRight < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid coupon barcode margin right",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val couponBottom = binding.couponBarcodeMarginBottom.text.toString().toIntOrNull()
            if (couponBottom == null || couponBottom < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid coupon barcode margin bottom",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val couponLeft = binding.couponBarcodeMarginLeft.text.toString().toIntOrNull()
            if (couponLeft == null || couponLeft < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "マージンは0以上の値を指定してください/Invalid coupon barcode margin left",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val couponQr = binding.couponQrMargin.text.toString().toIntOrNull()
            if (couponQr == null || couponQr < 0) {
                // 変更の保存失敗
                Toast.makeText(
                    activity,
                    "QRコードマージンは0以上の値を指定してください/Invalid coupon QR margin",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDebounceClickListener
            }

            val couponMargin = MGReBarcodeMargin(couponTop, couponRight, couponBottom, couponLeft, couponQr)

            // Unlike the barcode type, an unparsable level does not block saving; it falls back to
            // L.
            val qrErrorCollectionLevel = try {
                MGReQrErrorCollectionLevel.of(
                    binding.qrErrorCollectionLevelDropdown.text.toString()
                )
            } catch (throwable: Throwable) {
                MGReQrErrorCollectionLevel.L
            }

            // Writing starts only here, after every check has passed.
            SharedPreferencesManager.getInstance().appGenBarcodeEnabled = isEnable
            SharedPreferencesManager.getInstance().appGenBarcodeTrimEnabled = isTrim
            // Trim and cache are also set directly on BarcodeGenerator, so they change the
            // generator at once as well as being stored.
            BarcodeGenerator.isTrimSideMargins = isTrim
            SharedPreferencesManager.getInstance().appGenBarcodeCacheEnabled = isCache
            BarcodeGenerator.useCache = isCache
            // May store null when generation is disabled and no valid type was chosen.
            SharedPreferencesManager.getInstance().appGenBarcodeType = type
            SharedPreferencesManager.getInstance().appGenBarcodeMarginMember = margin
            SharedPreferencesManager.getInstance().appGenBarcodeMarginCoupon = couponMargin
            SharedPreferencesManager.getInstance().appGenQrErrorCollectionLevel =
                qrErrorCollectionLevel

            // Closes the dialog only after all the writes above have been made.
            dismiss()
        }
        // Tapping the dialog's root view closes the soft keyboard left open by the margin fields.
        view.setOnClickListener {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Uses a plain Dialog with the title bar removed and the inflated layout as its whole
        // content.
        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
        }
    }

    /**
     * メンバーシップ用のバーコードマージンを取得します。
     */
    private fun getDefaultMembershipBarcodeMargin(): MGReBarcodeMargin {
        // Each side and the QR margin come from integer resources. This is read only when no
        // member margin is stored.
        return MGReBarcodeMargin(
            top = ResourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_top),
            right = ResourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_right),
            bottom = ResourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_bottom),
            left = ResourceUtils.getInteger(R.integer.membership_app_gen_barcode_margin_left),
            qr = ResourceUtils.getInteger(R.integer.membership_app_gen_qr_margin)
        )
    }

    /**
     * クーポン用のバーコードマージンを取得します。
     */
    private fun getCouponBarcodeMargin(): MGReBarcodeMargin {
        // Each value comes from the coupon integer resources. This is used only when no coupon
        // margin is stored.
        return MGReBarcodeMargin(
            top = ResourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_top),
            right = ResourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_right),
            bottom = ResourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_bottom),
            left = ResourceUtils.getInteger(R.integer.coupon_app_gen_barcode_margin_left),
            qr = ResourceUtils.getInteger(R.integer.coupon_app_gen_qr_margin)
        )
    }
}
