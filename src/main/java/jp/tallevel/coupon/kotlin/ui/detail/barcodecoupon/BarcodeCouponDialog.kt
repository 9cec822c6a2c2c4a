/*
 * Popup dialog that shows a coupon's barcode and member barcode, sets the screen to full
 * brightness and asks for confirmation before it closes. Lifecycle events and the close button are
 * sent to BarcodeCouponDialogPresenter, which calls back through the View methods such as
 * makeScreenBrighter, the confirmation prompts and close. The parent fragment learns of the
 * dismissal through OnDismissListener. isExplicitFinish makes sure only the close path or
 * onDismiss sends that callback, never both. Instances come from create, which stores the coupon
 * under the "data" argument.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BarcodeCouponDialogBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.datamodel.Coupon
import jp.tallevel.membership.domain.model.BarcodeType
import jp.tallevel.util.setOnDebounceClickListener

class BarcodeCouponDialog : PopupDialog<BarcodeCouponDialogContract.View,
        BarcodeCouponDialogContract.Presenter, BarcodeCouponDialogBinding, Coupon>(), BarcodeCouponDialogContract.View {

    interface OnDismissListener {
        fun onBarcodeDialogDismiss()
    }

    /**
     * Set by close() so that onDismiss does not notify the parent a second time.
     */
    private var isExplicitFinish: Boolean = false

    override val viewResourceId: Int
        get() = R.layout.barcode_coupon_dialog

    override val coupon: Coupon
        get() = data

    override fun setScreen() {
        screenView = ScreenView(
                ResourceUtils.getString(R.string.ea_coupon_barcode),
                data.title,
                data.id.toString()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // A fresh key listener is attached on every resume because the dialog object may differ
        // after recreation.
        dialog?.setOnKeyListener(BarcodeCouponDialogKeyListener())
        presenter.onResume()
    }

    override fun onPause() {
        // The presenter pauses before the fragment does, while the views are still intact.
        presenter.onPause()
        super.onPause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Covers dismissals that do not go through close(), so the parent is notified exactly once
        // in either case.
        if (!isExplicitFinish) {
            (parentFragment as? OnDismissListener)?.onBarcodeDialogDismiss()
        }
    }

    override fun setupViews() {
        // A restored view keeps its listener, so setup runs only on a fresh view.
        if (isViewRestored) return

        binding.closeBtn.setOnDebounceClickListener {
            presenter.onClickClose()
        }
    }

    override fun close() {
        isExplicitFinish = true
        dismiss()
        (parentFragment as? OnDismissListener)?.onBarcodeDialogDismiss()
    }

    override fun showCloseConfirmationMessageUnlimited() {
        showCloseConfirmationMessageInternal(ResourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog_unlimited))
    }

    override fun showCloseConfirmationMessage() {
        showCloseConfirmationMessageInternal(ResourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog))
    }

    private fun showCloseConfirmationMessageInternal(message: String) {
        // A detached fragment has no usable childFragmentManager, so the prompt is skipped.
        if (!isAdded) {
            return
        }

        val okText = ResourceUtils.getString(R.string.dialog_ok)
        val cancelText = ResourceUtils.getString(R.string.dialog_cancel)
        val dialog = AlertDialogFragment.newInstance(null, message, okText, cancelText)
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                presenter.onClickConfirmYes()
                // dismissAllowingStateLoss avoids an exception if the host state was already
                // saved.
                dialog.dismissAllowingStateLoss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })
        // Not cancelable, so only the OK or Cancel buttons can close the prompt.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, dialog.tag)
    }

    override fun makeScreenBrighter() {
        setScreenBrightness(true)
    }

    override fun unsetScreenBrightness() {
        setScreenBrightness(false)
    }

    override fun bind() {
        binding.coupon = data

        // 24dp of space is kept to the right of wide barcodes, converted to pixels for the current
        // density.
        val rightPadding = DisplayUtils.convertDpToPx(24)

        if (data.barcode?.type != BarcodeType.QR) {
            // Widths are read inside post because they are only measured after layout. Example:
            // dialog 1000px, padding 72px, image 980px gives 980+72 > 1000, so the width shrinks
            // to 928px.
            binding.barcodeImage.post {
                val dialogWidth = binding.dialogLayout.width

                if (binding.barcodeImage.width + rightPadding > dialogWidth) {
                    binding.barcodeImage.layoutParams.width = dialogWidth - rightPadding
                }
            }
        }

        // Same width clamp for the member barcode, also skipped for QR codes.
        if (data.memberBarcode?.type != BarcodeType.QR) {
            binding.memberBarcodeImage.post {
                val dialogWidth = binding.dialogLayout.width

                if (binding.memberBarcodeImage.width + rightPadding > dialogWidth) {
                    binding.memberBarcodeImage.layoutParams.width = dialogWidth - rightPadding
                }
            }
        }
    }

    override fun createPresenter(): BarcodeCouponDialogContract.Presenter = BarcodeCouponDialogPresenter(this)

    /**
     * 1.0f is maximum brightness. BRIGHTNESS_OVERRIDE_NONE hands control back to the system
     * setting. The attributes are reassigned so the window applies the change. Nothing happens
     * when no activity is attached.
     */
    private fun setScreenBrightness(setMax: Boolean) {
        activity?.let {
            it.window.attributes = it.window.attributes.apply {
                screenBrightness = if (setMax) 1.0f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
    }

    companion object {

        /**
         * The coupon travels as a Parcelable in the fragment arguments, which Android keeps when
         * the fragment is recreated.
         */
        fun create(coupon: Coupon): BarcodeCouponDialog {
            return BarcodeCouponDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("data", coupon)
                }
            }
        }
    }
}
