/*
 * Drives the screen that shows a set of coupons chosen for use together, using the confirmation
 * held in the shared view model and the coupons the view currently lists. The isCancelEnabled flag
 * decides the whole flow: when true, completing or timing out sends all selected coupons to the
 * multiple-use API; when false, completing only closes the screen. One request runs at a time,
 * guarded by the loading flag, and its subscription is kept in compositeDisposable until
 * onDestroyView. A successful, non-timeout use resets the view model's set, clears the countdown
 * and posts a coupon list refresh event before the finish callback runs.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.useMultipleCoupon
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.core.R
import jp.tallevel.core.error.toMGReError
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleUse

class CouponMultipleUseDisplayPresenter(
    override val view: CouponMultipleUseDisplayContract.View,
    private val cancelEnabled: Boolean?,
    private val viewModel: CouponViewModel = CouponViewModel.getInstance(),
    private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val analytics: CouponAnalytics = CouponAnalytics.get(),
    private val couponCommonUtils: CouponCommonUtils = CouponCommonUtils.get()
) : CouponMultipleUseDisplayContract.Presenter {

    override var loading: Boolean = false

    /**
     * The view must also implement ApiErrorReceiver, or this cast throws ClassCastException as
     * soon as the presenter is constructed.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    /**
     * A non-null constructor value always wins; only a null argument falls back to the view
     * model's flag, which is read again on every access.
     */
    override val isCancelEnabled: Boolean get() = cancelEnabled ?: viewModel.isCancelEnabled

    override val buttonLabel: String
        get() = if (isCancelEnabled) {
            resourceUtils.getString(R.string.coupon_barcode_use_button)
        } else {
            resourceUtils.getString(R.string.coupon_barcode_close_button)
        }

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * Nothing is shown when the view model holds no confirmation; when it does, the countdown
     * starts only if a time limit exists, e.g. a time of 5 passes 300 to startCountDown.
     */
    override fun onViewSetup() {
        val confirmation = viewModel.couponMultipleConfirmation
        confirmation?.let {
            view.onDidLoad(it)

            it.timeLimit?.let { timeLimit ->
                view.startCountDown(
                    timeLimit.time * 60L
                )
            }
        }
    }

    /**
     * Disposing cancels any request still in flight, so its callbacks no longer reach a destroyed
     * view.
     */
    override fun onDestroyView() {
        compositeDisposable.dispose()
    }

    /**
     * The countdown and screen brightness follow the lifecycle: both resume here and are paused or
     * turned off again in onPause.
     */
    override fun onResume() {
        view.countDownViewModel.onResume()
        view.setScreenBright(true)
    }

    override fun onPause() {
        view.countDownViewModel.onPause()
        view.setScreenBright(false)
    }

    /**
     * The timeout dialog is shown at once, without waiting for the use request; that request is
     * fired with calledByTimeOut set, so its success skips postProcess and the empty listener
     * never runs.
     */
    override fun onCountDownFinished() {
        if (isCancelEnabled) {
            completeCoupon(true) {
                // No op
            }
        }

        // if confirmation is null, we should place an empty message there
        val m = viewModel.couponMultipleConfirmation?.timeLimit?.timeOverText ?: ""

        view.showTimeOutDialog(m)
    }

    override fun onTapCancelCouponItem(coupon: Coupon) {
        val message =
                resourceUtils.getString(R.string.coupon_multiple_use_cancel_multiple_use_confirmation_message)

        view.showConfirmCancelItemFromMultipleUseSetDialog(message, coupon)
    }

    /**
     * The coupon is removed from both the view model and the view, and the empty check reads the
     * view's list after that removal, so dropping the last coupon prompts a return to the previous
     * page.
     */
    override fun onTapAgreeToCancelItemFromMultipleUseSet(coupon: Coupon) {
        viewModel.removeFromMultipleUse(coupon)

        view.removeCouponFromMultipleUseSet(coupon)

        if (view.currentSelectedCoupons.isEmpty()) {
            val message = resourceUtils.getString(R.string.coupon_multiple_use_back_to_previous_message)

            view.showMoveToPreviousPage(message)
        }
    }

    /**
     * When coupons can be consumed, the page-back message is shown only after the API call
     * succeeds; otherwise the screen closes with no request.
     */
    override fun onTapAgreeToComplete() {
        if (isCancelEnabled) {
            completeCoupon(false) { message ->
                view.showMoveToPreviousPage(message)
            }
        } else {
            view.finish()
        }
    }

    override fun onTapAgreeToMovePrevious() {
        view.finish()
    }

    override fun onTapConfirmTimeOut() {
        view.finish()
    }

    /**
     * When consuming is enabled the screen closes at once without a request; otherwise the user is
     * asked to confirm closing.
     */
    override fun onTapCloseOrBack() {
        if (isCancelEnabled) {
            view.finish()
            return
        }
        val message = resourceUtils.getString(R.string.coupon_multiple_use_close_message)
        view.showConfirmCompleteDialog(message)
    }

    override fun onTapComplete() {
        val message = if (isCancelEnabled) {
            resourceUtils.getString(R.string.coupon_multiple_use_consume_message)
        } else {
            resourceUtils.getString(R.string.coupon_multiple_use_close_message)
        }
        view.showConfirmCompleteDialog(message)
    }

    /**
     * Although declared after the methods, this is initialised with the other properties at
     * construction, before any lifecycle call can use it.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Returns at once while a request is running, so repeated taps or a timeout during a request
     * never send the set twice.
     */
    private fun completeCoupon(calledByTimeOut: Boolean, finishListener: (String) -> Unit) {

        if (loading) {
            return
        }

        // The coupons are taken from the view at call time, so items removed earlier are not sent.
        val coupons = view.currentSelectedCoupons

        // A response whose content is null makes the !! throw, and that exception reaches onError
        // like a network failure.
        service.useMultipleCoupon(coupons)
            .map { it.content!! }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : SingleObserver<CouponMultipleUse> {
                // The flag is raised here, when the subscription begins, and lowered in both
                // terminal callbacks.
                override fun onSubscribe(d: Disposable) {
                    loading = true
                    compositeDisposable.add(d)
                }

                // Analytics are sent for every successful use, including the timeout path, before
                // it returns early.
                override fun onSuccess(result: CouponMultipleUse) {
                    loading = false
                    doSomeAnalytics(result)
                    if (calledByTimeOut) {
                        return
                    }
                    postProcess(
                        resourceUtils.getString(R.string.coupon_multiple_use_back_to_previous_message),
                        finishListener
                    )
                }

                // Errors clear the flag and go to the common error handling, which tells the user;
                // the set is left as it was.
                override fun onError(e: Throwable) {
                    loading = false
                    handleError(e.toMGReError())
                }
            })
    }

    private fun doSomeAnalytics(result: CouponMultipleUse) {
        analytics.sendUseEvent(result)
    }

    /**
     * The shared set is reset and the countdown cleared before the refresh event and the callback,
     * so screens reacting to either see the emptied state.
     */
    private fun postProcess(message: String, finishListener: (String) -> Unit) {
        viewModel.resetMultipleUse()

        view.countDownViewModel.clear()

        RxEventBus.post(CouponListRefreshRequestEvent())

        finishListener(message)
    }
}
