/*
 * Presenter for the coupon detail screen: it fetches a coupon through CouponApi, gates the use
 * button, shows the matching confirmation dialog and, on accept, either marks the coupon used or
 * opens the barcode display. The current coupon is always read from the view, so each click
 * handler returns early when the view holds none. API results go to LoadCouponObserver and
 * UseCouponObserver, which receive this presenter. Favorite and multiple-use taps are passed
 * straight to the shared view model.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import io.reactivex.disposables.CompositeDisposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.useCoupon
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon

class CouponDetailPresenter(
        override val view: CouponDetailContract.View,
        override val viewModel: CouponViewModel = CouponViewModel.getInstance(),
        private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
        private val schedulers: SchedulerProviderInterface = SchedulerProvider,
        internal val analytics: CouponAnalytics = CouponAnalytics.get(),
        internal val couponCommonUtils  : CouponCommonUtils= CouponCommonUtils.get()
) : CouponDetailContract.Presenter {
    override var loading = false
    /**
     * The view must also implement ApiErrorReceiver, or construction fails with a
     * ClassCastException.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver
    internal val compositeDisposable = CompositeDisposable()

    override val isCancelEnabled: Boolean
        get() = viewModel.isCancelEnabled


    /**
     * A coupon already on the view is only rendered; otherwise it is fetched by id. If both are
     * null, nothing happens.
     */
    override fun onViewCreated(couponId: Long?) {
        if (view.coupon != null) {
            initializeView()
        } else if (couponId != null) {
            loadCoupon(couponId, null)
        }
    }

    override fun onViewCreated(coupon: Coupon) {
        loadCoupon(coupon.id, coupon.userCouponId)
    }

    override fun onClickCoupon() {
        val coupon = view.coupon ?: return

        // The button is disabled while a confirmation dialog is pending; the barcode branch of
        // onClickAccept re-enables it.
        view.setButtonEnable(false)

        if (isCancelEnabled && coupon.barcodeData != null) {
            view.showUseUnlimitedConfirmationDialog()
        } else {
            view.showUseConfirmationDialog()
        }
    }

    override fun onClickCouponCodeCopy(coupon: Coupon) {
        // The && short-circuits, so the clipboard is tried only for a non-null code, and analytics
        // and the toast run only when the copy reports success.
        if(coupon.couponCode != null && view.setTextToClipboard("coupon code", coupon.couponCode)){
            analytics.sendCopyCouponCodeEvent(coupon)
            view.showCouponCodeCopyComplete()
        }
    }

    override fun onClickAccept() {
        val coupon = view.coupon ?: return

        // Not cancel-enabled, or cancel-enabled without barcode data, calls the use API.
        // Cancel-enabled with barcode data skips the API and only shows the barcode.
        if (!isCancelEnabled) {
            useCoupon(coupon)
        } else if (coupon.barcodeData == null) {
            useCoupon(coupon)
        } else {
            view.setButtonEnable(true)
            view.showBarcodeCoupon()
        }
    }

    // ================================================================================
    // Internal
    // ================================================================================

    internal fun initializeView() {
        val coupon = view.coupon ?: return
        view.setupViews()
        view.setButtonEnable(coupon.usableFlag)
    }

    /**
     * The request runs on the io scheduler and the observer is called back on the main thread so
     * it can touch views.
     */
    private fun loadCoupon(id: Long, userCouponId: Long?) {
        service.get(id, userCouponId)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(LoadCouponObserver(this))
    }

    /**
     * The coupon is also passed to UseCouponObserver, which then knows which coupon the response
     * belongs to.
     */
    fun useCoupon(coupon: Coupon) {
        service.useCoupon(coupon)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(UseCouponObserver(this, coupon))
    }

    override fun onClickFavorite(coupon: Coupon) {
        viewModel.onTapFavorite(coupon)
    }

    override fun onClickMultipleUse(coupon: Coupon) {
        viewModel.onTapMultipleUse(coupon)
    }
}
