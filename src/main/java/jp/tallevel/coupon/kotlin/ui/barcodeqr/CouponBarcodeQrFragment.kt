/*
 * Shows a coupon's barcode and the member barcode, each either drawn as a bitmap on the device or
 * loaded from an image data URI, with a countdown, screen brightness control, a use or cancel
 * button row and several dialogs. The fragment acts as a passive view: it passes each lifecycle
 * callback on to the presenter, and the presenter calls back into the View methods here to start
 * the countdown, change brightness, show dialogs or finish. The coupon and the cancel flag come
 * from the arguments bundle that newInstance builds. The countdown view model's LiveData updates
 * the timer text and tells the presenter when the countdown has finished.
 */
package jp.tallevel.coupon.kotlin.ui.barcodeqr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentBarcodeQrCouponBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponViewBindingAdapter.couponDetailBarcodeImageFitLayout
import jp.tallevel.datamodel.Coupon
import jp.tallevel.membership.domain.model.BarcodeType
import jp.tallevel.util.setOnDebounceClickListener

/**
 * クーポンのバーコード/QRコードを表示する画面
 */
internal class CouponBarcodeQrFragment :
        FragmentBase<CouponBarcodeQrContract.View, CouponBarcodeQrContract.Presenter, FragmentBarcodeQrCouponBinding>(),
        CouponBarcodeQrContract.View {

    /**
     * Scoped to this fragment. Its elapsedString and finishedLiveData are observed in setupViews,
     * and startCountDown and tickToLowFreq drive it.
     */
    override val countDownViewModel: CouponCountDownViewModel by viewModels()
    override val viewResourceId: Int get() = R.layout.fragment_barcode_qr_coupon
    /**
     * Reads the coupon from the arguments again on every access. When app generation is on, it
     * returns a copy whose member barcode type follows the setting; when it is off, it keeps the
     * stored type. For example, a stored BARCODE with app generation on and the QR setting on
     * comes back as QR.
     */
    override val coupon: Coupon? get() {
        /* 画面で表示する用にメンバーバーコードの種別を差し替える */
        val coupon = getCoupon(arguments)
        // A null memberBarcodeData makes let yield null, so the elvis returns the unparsed coupon,
        // which may itself be null.
        return coupon?.memberBarcodeData?.let {
            coupon.copy(
                memberBarcodeData = it.copy(
                    type = if (presenter.barcodeUtil.isAppGenEnabled()) {
                        if (presenter.barcodeUtil.isQrMemberBarcode()) BarcodeType.QR
                        else BarcodeType.BARCODE
                    } else {
                        it.type
                    }
                )
            )
        } ?: coupon
    }

    /**
     * Reads the cancel flag once, when the presenter is created. Later changes to the arguments do
     * not reach presenter.isCancelEnabled.
     */
    override fun createPresenter(): CouponBarcodeQrContract.Presenter {
        return CouponBarcodeQrPresenter(this, isCancelEnabled(arguments))
    }

    /**
     * This and the following lifecycle overrides call super first and then forward to the
     * presenter, so the presenter sees the fragment in each new state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()

        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()

        presenter.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.onDestroyView()
    }

    init {
        // Registers an analytics screen view named by the coupon list string when the fragment is
        // constructed.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_coupon_list)))
    }

    override fun setupViews() {
        // When isViewRestored is true, the whole setup is skipped, so no observers, images or
        // click listeners are attached in that pass.
        if (isViewRestored) return

        binding.run {
            // Observing with viewLifecycleOwner stops the updates once the view is destroyed.
            countDownViewModel.elapsedString.observe(viewLifecycleOwner) {
                binding.countDownTextview.text = it
            }
            countDownViewModel.finishedLiveData.observe(viewLifecycleOwner) {
                // Only a true value notifies the presenter.
                if (it) presenter.onCountDownFinished()
            }

            // Because of the coupon getter, memberBarcodeData.type already equals convertType when
            // app generation is on. The else branch lays out the image for the stored type.
            this@CouponBarcodeQrFragment.coupon?.memberBarcodeData?.let { memberBarcodeData ->
                // AppGenをオンにした場合
                if (presenter.barcodeUtil.isAppGenEnabled()) {
                    // 設定に応じてQRまたはバーコードとして生成する
                    val convertType = if (presenter.barcodeUtil.isQrMemberBarcode()) BarcodeType.QR else BarcodeType.BARCODE
                    memberBarcodeImage.couponDetailBarcodeImageFitLayout(convertType)
                    memberBarcodeImage.setImageBitmap(
                            presenter.barcodeUtil.createMembershipBarcodeOnCouponBitmap(this@CouponBarcodeQrFragment.coupon?.memberBarcode?.code)
                    )
                } else {
                    memberBarcodeImage.couponDetailBarcodeImageFitLayout(memberBarcodeData.type)
                    MGReImageLoader
                            .loadDataUri(requireContext(), memberBarcodeData.image)
                            .into(memberBarcodeImage)
                }
            }

            // The coupon barcode's type is never overridden, so the image layout always follows
            // barcodeData.type. Only the image source depends on app generation.
            this@CouponBarcodeQrFragment.coupon?.barcodeData?.let { barcodeData ->
                barcodeImage.couponDetailBarcodeImageFitLayout(barcodeData.type)
                if (presenter.barcodeUtil.isAppGenEnabled()) {
                    barcodeImage.setImageBitmap(
                            presenter.barcodeUtil.createCouponBarcodeBitmap(this@CouponBarcodeQrFragment.coupon?.barcode)
                    )
                } else {
                    MGReImageLoader
                            .loadDataUri(requireContext(), barcodeData.image)
                            .into(barcodeImage)
                }
            }

            // The plain use button and the cancelable container are mutually exclusive. Exactly
            // one of them is visible, depending on the presenter's cancel flag.
            useButton.visibility = if (presenter.isCancelEnabled) View.GONE else View.VISIBLE
            buttonContainerCancelable.visibility = if (presenter.isCancelEnabled) View.VISIBLE else View.GONE

            // Both use buttons lead to the same presenter action. The debounce listener guards
            // against repeated taps.
            for (button in listOf(useButton, useButtonCancelable)) {
                button.setOnDebounceClickListener {
                    presenter.onTapUse()
                }
            }

            // The cancel button and onPageCloseActionDetected share one presenter path.
            cancelButton.setOnDebounceClickListener {
                presenter.onTapCloseOrBack()
            }

            //Bindingへの設定
            coupon = this@CouponBarcodeQrFragment.coupon
            buttonLabel = presenter.buttonLabel
        }
    }

    override fun makeScreenBrighter() {
        setScreenBrightness(true)
    }

    override fun unsetScreenBrightness() {
        setScreenBrightness(false)
    }

    override fun startCountDown(timeLimitSec: Long) {
        countDownViewModel.start(timeLimitSec)
    }

    /**
     * true pauses the countdown view model and false resumes it.
     */
    override fun tickToLowFreq(on: Boolean) {
        if (on) countDownViewModel.onPause() else countDownViewModel.onResume()
    }

    override fun showConfirmCompleteDialog(message: String) {
        // Does nothing when the fragment is not attached, so the dialog is never shown on a
        // detached fragment manager.
        if (!this.isAdded) return
        val btnTextOk = ResourceUtils.getString(R.string.dialog_ok)
        val btnTextCancel = ResourceUtils.getString(R.string.dialog_cancel)
        val dialog = AlertDialogFragment.newInstance(
                null, message, btnTextOk, btnTextCancel
        )
        // Positive tells the presenter the user agreed and then dismisses; negative only
        // dismisses.
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                presenter.onTapAgreeToComplete()
                dialog.dismissAllowingStateLoss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })
        dialog.isCancelable = false
        // The fixed tag lets showTimeOutDialog find and close this dialog if the time limit
        // expires while it is open.
        dialog.show(childFragmentManager, TAG_CONFIRMATION_DIALOG)
    }

    override fun showTimeOutDialog(message: String) {
        // Closes any open confirmation dialog first, so the user cannot agree after the time-out.
        if (!this.isAdded) return
        (childFragmentManager.findFragmentByTag(TAG_CONFIRMATION_DIALOG) as? AlertDialogFragment)?.dismissAllowingStateLoss()

        val btnTextOk = ResourceUtils.getString(R.string.dialog_ok)

        // A null negative label leaves only the OK button.
        val dialog = AlertDialogFragment.newInstance(
                null, message, btnTextOk, null
        )

        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                presenter.onTapConfirmTimeOut()
                dialog.dismissAllowingStateLoss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })

        dialog.isCancelable = false

        dialog.show(childFragmentManager, dialog.tag)
    }

    override fun showUsedMessageDialogAndFinish(message: String) {
        fun finishScreen() {
            // An empty Intent with RESULT_OK tells the calling activity that the coupon was used.
            activity?.setResult(Activity.RESULT_OK, Intent())
            activity?.finish()
        }

        // When the fragment is attached, the activity finishes only after the user taps the
        // button, and the dialog cannot be dismissed any other way. When it is detached, the
        // activity finishes at once.
        if (this.isAdded) {
            val dialogFragment = AlertDialogFragment.newInstance(
                message, ResourceUtils.getString(R.string.coupon_detail_yes)
            )
            dialogFragment.isCancelable = false
            dialogFragment.setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    finishScreen()
                }

                override fun onNegativeButtonClick() {
                    // nop
                }
            })
            dialogFragment.showDialog(childFragmentManager, null)
        } else {
            finishScreen()
        }
    }

    override fun onPageCloseActionDetected() {
        presenter.onTapCloseOrBack()
    }

    override fun finish() {
        activity?.finish()
    }

    /** 画面の ScreenBrightness を変更する
     * @param[setMax] ScreenBrightness を 1.0f にするなら true, しないなら false
     */
    private fun setScreenBrightness(setMax: Boolean) {
        // Does nothing if the fragment has no activity. The attributes are assigned back to the
        // window, and that assignment applies the new brightness.
        activity?.let { activity ->
            val layout = activity.window.attributes
            // 1f 最大 (255), -1f デフォルト
            layout.screenBrightness = if (setMax) 1.0f else -1.0f
            activity.window.attributes = layout
        }
    }

    companion object {
        private const val KEY_COUPON = "key_coupon"
        private const val KEY_IS_CANCEL_ENABLED = "key_is_cancel_enabled"
        private const val TAG_CONFIRMATION_DIALOG = "tag_confirmation_dialog"

        /** クーポンとキャンセル可否を引数に持つインスタンスを生成する */
        fun newInstance(coupon: Coupon, isCancelEnabled: Boolean): CouponBarcodeQrFragment {
            val fragment = CouponBarcodeQrFragment()
            // getCoupon and isCancelEnabled read these two keys back.
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_COUPON, coupon)
                putBoolean(KEY_IS_CANCEL_ENABLED, isCancelEnabled)
            }
            return fragment
        }

        private fun getCoupon(bundle: Bundle?): Coupon? {
            return bundle?.getParcelable(KEY_COUPON)
        }

        private fun isCancelEnabled(bundle: Bundle?): Boolean {
            // With a null bundle, the flag falls back to the CouponViewModel instance. With a
            // bundle that lacks the key, getBoolean gives false.
            return bundle?.getBoolean(KEY_IS_CANCEL_ENABLED) ?: CouponViewModel.getInstance().isCancelEnabled
        }
    }
}
