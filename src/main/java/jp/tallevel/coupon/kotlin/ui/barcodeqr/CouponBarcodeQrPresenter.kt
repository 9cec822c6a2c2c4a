/*
 * Drives the coupon barcode/QR screen from view callbacks. Setup starts a countdown from the
 * coupon's time limit, and resume and pause switch screen brightness and tick rate. Each tap
 * either consumes the coupon or only closes, depending on isCancelEnabled. When consuming,
 * completeCoupon calls the use-coupon API on the io scheduler and sends an analytics event on
 * success. It then hands null or an error message to a callback on the main thread. Each
 * subscription joins one CompositeDisposable, which onDestroyView disposes.
 */
package jp.tallevel.coupon.kotlin.ui.barcodeqr

import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.useCoupon
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponUse
import jp.tallevel.datamodel.UsageRule

class CouponBarcodeQrPresenter(
    override val view: CouponBarcodeQrContract.View,
    private val cancelEnabled: Boolean?,
    override val barcodeUtil: BarcodeUtil = BarcodeUtil.get(),
    private val viewModel: CouponViewModel = CouponViewModel.getInstance(),
    private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val couponAnalytics: CouponAnalytics = CouponAnalytics.get(),
    private val couponCommonUtils: CouponCommonUtils = CouponCommonUtils.get()

) : CouponBarcodeQrContract.Presenter {

    override var loading: Boolean = false
    override val apiErrorReceiver = (view as ApiErrorReceiver)
    /**
     * A non-null constructor flag wins; null falls back to the shared view model, re-read on every
     * access because this is a getter.
     */
    override val isCancelEnabled: Boolean
        get() = cancelEnabled ?: viewModel.isCancelEnabled

    override val buttonLabel: String
        get() = if (isCancelEnabled) {
            resourceUtils.getString(R.string.coupon_barcode_use_button)
        } else {
            resourceUtils.getString(R.string.coupon_barcode_close_button)
        }

    override fun onViewCreated() {
        view.setupViews()
        view.coupon?.timeLimit?.let {
            // The limit's time is scaled by 60 before the countdown starts, so a time of 5 passes
            // 300.
            view.startCountDown(it.time.toLong() * 60)
        }
    }

    override fun onStart() {
    }

    override fun onResume() {
        view.makeScreenBrighter()
        // On resume the tick runs at normal frequency while the screen is brightened; onPause
        // reverses both.
        view.tickToLowFreq(false)
    }

    override fun onPause() {
        view.unsetScreenBrightness()
        view.tickToLowFreq(true)
    }

    override fun onDestroyView() {
        compositeDisposable.dispose()
    }

    /**
     * With consumption enabled the consume title is asked. Otherwise an UNLIMITED coupon gets the
     * unlimited close wording, and any other rule or a missing coupon gets the generic close
     * wording.
     */
    override fun onTapUse() {

        val msg = if (isCancelEnabled) {
            resourceUtils.getString(R.string.coupon_detail_consume_title)
        } else {
            view.coupon?.let {
                if (it.usageRule == UsageRule.UNLIMITED) {
                    resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog_unlimited)
                } else {
                    resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog)
                }
            } ?: run {
                resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog)
            }
        }
        view.showConfirmCompleteDialog(msg)
    }

    override fun onCountDownFinished() {

        view.coupon?.let {
            // The use request is fired with an empty callback, so its result is not shown. The
            // timeout dialog opens at once, without waiting for the API.
            if (isCancelEnabled) {
                completeCoupon(it) {
                }
            }

            // A missing time limit or text yields an empty dialog message.
            val msg = it.timeLimit?.timeOverText ?: ""
            view.showTimeOutDialog(msg)
        }

    }

    override fun onTapCloseOrBack() {

        // With consumption enabled, close leaves at once. Otherwise the user confirms, with the
        // same message rules as onTapUse.
        if (isCancelEnabled) {
            view.finish()
        } else {

            val msg = view.coupon?.let {
                if (it.usageRule == UsageRule.UNLIMITED) {
                    resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog_unlimited)
                } else {
                    resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog)
                }
            } ?: resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog)

            view.showConfirmCompleteDialog(msg)
        }
    }

    override fun onTapAgreeToComplete() {
        // Nothing happens when the view has no coupon.
        view.coupon?.let { currentCoupon ->
            val fetchErrorMessage = resourceUtils.getString(
                    R.string.coupon_detail_consume_complete
            )
            if (isCancelEnabled) {
                completeCoupon(currentCoupon) {
                    // On success the listener gets null, so the completion string held in
                    // fetchErrorMessage is shown. On failure the exception's message is shown, or
                    // that same string if the message is null.
                    view.showUsedMessageDialogAndFinish(it ?: fetchErrorMessage)
                }
            } else {
                view.finish()
            }
        }
    }

    override fun onTapConfirmTimeOut() {
        view.finish()
    }

    /**
     * Initialized during construction, so it exists before any callback can add to it.
     */
    private val compositeDisposable = CompositeDisposable()

    private fun completeCoupon(coupon: Coupon, finishListener: (String?) -> Unit) {
        // A response whose content is null throws in map through !!, and that reaches onError like
        // a network failure.
        service.useCoupon(coupon)
            .map { it.content!! }
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : SingleObserver<CouponUse> {
                override fun onSubscribe(d: Disposable) {
                    // Registering here lets onDestroyView cancel a request still in flight.
                    compositeDisposable.add(d)
                }

                override fun onSuccess(t: CouponUse) {
                    doSomeAnalytics(t)
                    postProcess(null, finishListener)
                }

                override fun onError(e: Throwable) {
                    postProcess(e.message, finishListener)
                }
            })
    }

    private fun doSomeAnalytics(coupon: CouponUse) {
        couponAnalytics.sendCouponUsedEvent(coupon)
    }

    private fun postProcess(errorMessage: String?, finishListener: (String?) -> Unit) {
        finishListener(errorMessage)
    }
}
