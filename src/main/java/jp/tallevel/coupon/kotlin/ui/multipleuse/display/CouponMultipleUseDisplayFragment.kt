/*
 * Shows the coupons picked for a multiple-use set as a passive view driven by a presenter, with a
 * countdown and buttons to complete or cancel. Lifecycle callbacks are forwarded to the presenter.
 * setupViews builds the adapter, wires the buttons and countdown observers, then hands control
 * back through presenter.onViewSetup. The presenter then calls the contract methods (onDidLoad,
 * startCountDown, the dialog methods, finish). Each dialog reports the user's choice back to the
 * presenter. The cancel-mode flag, read from the arguments or from the shared CouponViewModel,
 * decides which button row is visible and how the adapter renders rows.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCouponMultipleUseDisplayBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.util.setOnDebounceClickListener

class CouponMultipleUseDisplayFragment :
    FragmentBase<CouponMultipleUseDisplayContract.View, CouponMultipleUseDisplayContract.Presenter, FragmentCouponMultipleUseDisplayBinding>(),
    CouponMultipleUseDisplayContract.View,
    CouponMultipleUseDisplayAdapter.OnClickListener {

    /**
     * Scoped to this fragment. Its elapsedString feeds the adapter's countdown text, and
     * finishedLiveData triggers presenter.onCountDownFinished.
     */
    override val countDownViewModel: CouponCountDownViewModel by viewModels()

    init {
        // Set in init, so every instance carries the analytics screen, whether built through
        // newInstance or recreated by the system.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_event_coupon_multiple_use)))
    }

    override val viewResourceId: Int = R.layout.fragment_coupon_multiple_use_display

    override fun createPresenter(): CouponMultipleUseDisplayContract.Presenter =
        CouponMultipleUseDisplayPresenter(view = this, cancelEnabled = isCancelEnabled(arguments))

    /**
     * Assigned only in setupViews. onDidLoad, currentSelectedCoupons and
     * removeCouponFromMultipleUseSet read it, so they must not run before setupViews has built it.
     */
    private lateinit var adapter: CouponMultipleUseDisplayAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()

        presenter.onPause()
    }

    override fun setupViews() {
        // A restored view skips rebuilding the adapter, re-registering listeners and observers,
        // and calling presenter.onViewSetup again.
        if (isViewRestored) return

        val context = requireContext()

        adapter = CouponMultipleUseDisplayAdapter(
            context = context,
            isCancelEnabled = presenter.isCancelEnabled,
            clickListener = this
        )

        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // Nested scrolling is off on both the list and its container, so the list scrolls with
            // the enclosing container instead of on its own.
            recyclerView.isNestedScrollingEnabled = false
            container.isNestedScrollingEnabled = false

            buttonContainerDefault.apply {
                // The negation means the default row shows only when cancel mode is off. For
                // example, isCancelEnabled = true gives default GONE and cancelable VISIBLE, so
                // exactly one row is shown.
                val cancelEnabled = !presenter.isCancelEnabled
                visibility = if (cancelEnabled) View.VISIBLE else View.GONE
            }
            buttonContainerCancelable.apply {
                val cancelEnabled = presenter.isCancelEnabled
                visibility = if (cancelEnabled) View.VISIBLE else View.GONE
            }

            // Both complete buttons get the same label and handler, so whichever row is visible
            // behaves the same.
            listOf(completeButton, completeButtonCancelable).forEach { button ->
                button.apply {
                    text = presenter.buttonLabel
                    setOnDebounceClickListener { presenter.onTapComplete() }
                }
            }

            cancelButton.apply {
                setOnDebounceClickListener { presenter.onTapCloseOrBack() }
            }
        }

        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        countDownViewModel.elapsedString.observe(viewLifecycleOwner) { time ->
            adapter.setCountDownText(time)
        }

        // Only a true emission reaches the presenter; false values are ignored.
        countDownViewModel.finishedLiveData.observe(viewLifecycleOwner) { isFinished ->
            if (isFinished) presenter.onCountDownFinished()
        }

        // Called last, so the adapter and observers already exist when the presenter responds, for
        // example with onDidLoad.
        presenter.onViewSetup()
    }

    override fun onDidLoad(multipleConfirmation: CouponMultipleConfirmation) {
        // The whole confirmation object is the header, and its coupons become the rows.
        adapter.append(header = multipleConfirmation, list = multipleConfirmation.coupons)
    }

    override fun setScreenBright(setBright: Boolean) {
        // With no attached activity this does nothing.
        activity?.run {
            val lp = window.attributes
            // FULL forces maximum brightness for this window, and NONE hands brightness back to
            // the system setting.
            lp.screenBrightness =
                if (!setBright) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            // Writing the attributes back applies the change; editing lp alone would not.
            window.attributes = lp
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // This only ever hides the progress view; a true value leaves it as it is.
        if (!refreshing) binding.progress.visibility = View.GONE
    }

    override fun startCountDown(timeLimitSec: Long) {
        // The lambda passed here is empty, and the end of the countdown is handled through
        // finishedLiveData instead.
        countDownViewModel.start(timeLimitSec) {}
    }

    override val currentSelectedCoupons: List<Coupon> get() {
        // The adapter's current selection is read fresh on every access.
        return adapter.selectedCoupons
    }

    override fun showConfirmCompleteDialog(message: String) {
        // Skipping when detached avoids touching childFragmentManager without a host.
        if (!isAdded) {
            return
        }

        val positiveButtonText = ResourceUtils.getString(R.string.dialog_ok)
        val negativeButtonText = ResourceUtils.getString(R.string.dialog_cancel)
        // Positive notifies the presenter and then dismisses, while negative only dismisses.
        // Because isCancelable is false, the buttons are the only way to close it. If show throws,
        // runCatching logs the failure instead of crashing.
        AlertDialogFragment.newInstance(null, message, positiveButtonText, negativeButtonText)
            .apply {
                setDialogListener(object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        presenter.onTapAgreeToComplete()
                        dismissAllowingStateLoss()
                    }

                    override fun onNegativeButtonClick() {
                        dismissAllowingStateLoss()
                    }
                })
                isCancelable = false
            }
            .runCatching { show(this@CouponMultipleUseDisplayFragment.childFragmentManager, tag) }
            .onFailure { MGReLogger.w(it) }
    }

    /**
     * Same two-button pattern, but the coupon is captured so that agreeing removes that specific
     * coupon through the presenter.
     */
    override fun showConfirmCancelItemFromMultipleUseSetDialog(
        message: String,
        coupon: Coupon
    ) {
        if (!isAdded) {
            return
        }

        val positiveButtonText = ResourceUtils.getString(R.string.dialog_ok)
        val negativeButtonText = ResourceUtils.getString(R.string.dialog_cancel)
        AlertDialogFragment.newInstance(null, message, positiveButtonText, negativeButtonText)
            .apply {
                setDialogListener(object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        presenter.onTapAgreeToCancelItemFromMultipleUseSet(coupon)
                        dismissAllowingStateLoss()
                    }

                    override fun onNegativeButtonClick() {
                        dismissAllowingStateLoss()
                    }
                })
                isCancelable = false
            }
            .runCatching { show(this@CouponMultipleUseDisplayFragment.childFragmentManager, tag) }
            .onFailure { MGReLogger.w(it) }
    }

    override fun removeCouponFromMultipleUseSet(coupon: Coupon) {
        adapter.removeCoupon(coupon = coupon)
    }

    override fun showMoveToPreviousPage(message: String) {
        if (!isAdded) {
            return
        }

        val positiveButtonText = ResourceUtils.getString(R.string.dialog_ok)
        // There is no negative label, so only the OK button is shown. The negative handler is
        // still supplied because the listener interface requires it.
        AlertDialogFragment.newInstance(
            title = null,
            message = message,
            positive = positiveButtonText,
            negative = null
        ).apply {
            setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapAgreeToMovePrevious()
                    dismissAllowingStateLoss()
                }

                override fun onNegativeButtonClick() {
                    dismissAllowingStateLoss()
                }
            })
            isCancelable = false
        }
            .runCatching { show(this@CouponMultipleUseDisplayFragment.childFragmentManager, tag) }
            .onFailure { MGReLogger.w(it) }
    }

    /**
     * Single-button dialog. Confirming passes the timeout acknowledgement to the presenter.
     */
    override fun showTimeOutDialog(message: String) {
        if (!isAdded) {
            return
        }

        val positiveButtonText = ResourceUtils.getString(R.string.dialog_ok)
        AlertDialogFragment.newInstance(
            title = null,
            message = message,
            positive = positiveButtonText,
            negative = null
        ).apply {
            setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.onTapConfirmTimeOut()
                    dismissAllowingStateLoss()
                }

                override fun onNegativeButtonClick() {
                    dismissAllowingStateLoss()
                }
            })
            isCancelable = false
        }
            .runCatching { show(this@CouponMultipleUseDisplayFragment.childFragmentManager, tag) }
            .onFailure { MGReLogger.w(it) }
    }

    /**
     * A close or back action takes the same presenter path as the cancel button.
     */
    override fun onPageCloseActionDetected() {
        presenter.onTapCloseOrBack()
    }

    override fun finish() {
        activity?.finish()
    }

    /**
     * A cancel tap on an adapter row is forwarded with its coupon, and the presenter decides
     * whether to confirm it.
     */
    override fun onCancelCouponItem(coupon: Coupon) {
        presenter.onTapCancelCouponItem(coupon)
    }

    companion object {
        private const val KEY_IS_CANCEL_ENABLED = "key_is_cancel_enabled"

        /**
         * Bundle.getBoolean returns false for a missing key, not null. So the shared
         * CouponViewModel is used only when the whole bundle is null, such as when the fragment
         * was built without newInstance.
         */
        private fun isCancelEnabled(bundle: Bundle?) =
            bundle?.getBoolean(KEY_IS_CANCEL_ENABLED)
                ?: CouponViewModel.getInstance().isCancelEnabled

        /**
         * Storing the flag in the arguments keeps it across recreation, because createPresenter
         * reads it back from there.
         */
        fun newInstance(isCancelEnabled: Boolean): CouponMultipleUseDisplayFragment {
            val fragment = CouponMultipleUseDisplayFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(KEY_IS_CANCEL_ENABLED, isCancelEnabled)
            }
            return fragment
        }
    }
}
