/*
 * Drives the confirmation screen. On start it asks the coupon API to confirm the IDs held in the
 * shared CouponViewModel, keeps the returned coupons, and hands them to the view. When the user
 * taps Use, it either confirms through a dialog and then posts those coupons to the use API, or,
 * when cancel is enabled, goes straight to the display screen. The loading flag blocks a second
 * request while one is in flight, and isLoaded stops later starts from reloading. Every
 * subscription goes into one CompositeDisposable, which is disposed with the view.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.confirmMultipleCoupon
import jp.tallevel.api.repository.core.useMultipleCoupon
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.datamodel.CouponMultipleUse

class CouponMultipleUseConfirmPresenter(override val view: CouponMultipleUseConfirmContract.View, private val viewModel: CouponViewModel = CouponViewModel.getInstance(),
    private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val analytics: CouponAnalytics = CouponAnalytics.get(),
    private val couponCommonUtils: CouponCommonUtils = CouponCommonUtils.get()
   ) : CouponMultipleUseConfirmContract.Presenter {


    /**
     * Set in onSubscribe and cleared in both success and error. Both the list request and the use
     * request share it, so neither starts while the other runs.
     */
    override var loading: Boolean = false
    private var isLoaded: Boolean = false

    private val compositeDisposable = CompositeDisposable()

    /**
     * Requires the view to also implement ApiErrorReceiver. If it does not, the cast throws when
     * the presenter is constructed.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override val isCancelEnabled: Boolean
        get() = viewModel.isCancelEnabled


    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        loadList()
    }

    override fun onDestroyView() {
        compositeDisposable.dispose()
    }

    override fun onTapUse() {
        // With cancel enabled, onTapAgree makes no API call, so the confirmation dialog is skipped
        // as well.
        if (isCancelEnabled) {
            onTapAgree()
            return
        }
        view.showUseConfirmDialog(resourceUtils.getString(R.string.coupon_multiple_use_confirmation_message))
    }

    override fun onTapCancel() {
        view.closeWindow()
    }

    override fun onTapAgree() {
        if (isCancelEnabled) {
            view.moveToDisplayMultipleCouponsScreen()
        } else {
            // The shared multiple-use selection is reset, and the display screen opened, only
            // after a successful use call. An error instead shows a dialog that finishes the
            // screen.
            completeCoupon {
                viewModel.resetMultipleUse()
                view.moveToDisplayMultipleCouponsScreen()
            }
        }
    }

    private fun loadList() {
        if (loading) return
        if (isLoaded) return

        val multipleUseCouponIds = viewModel.getMultipleUseCouponIds()
        val newMultipleUseCouponIds = viewModel.getNewMultipleUseCouponIds()
        // Both the existing and the new ID lists go to the confirm call. The non-null assertion on
        // content turns a missing body into an exception inside map, which reaches onError.
        service.confirmMultipleCoupon(multipleUseCouponIds, newMultipleUseCouponIds)
            .map { it.content!! }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : SingleObserver<CouponMultipleConfirmation> {
                override fun onSubscribe(d: Disposable) {
                    loading = true
                    compositeDisposable.add(d)
                }

                override fun onSuccess(content: CouponMultipleConfirmation) {
                    loading = false
                    isLoaded = true
                    view.setRefreshing(false)
                    // The list is replaced, not merged, so it holds exactly the coupons from the
                    // latest successful confirmation.
                    selectedCoupons.clear()
                    selectedCoupons.addAll(content.coupons)
                    // Saved on the shared CouponViewModel alongside the IDs it was built from.
                    viewModel.couponMultipleConfirmation = content
                    view.onDidLoad(content.coupons)
                }

                override fun onError(e: Throwable) {
                    loading = false
                    view.setRefreshing(false)
                    view.showMessageDialogAndFinish(e.message.orEmpty())
                }
            })
    }

    /**
     * Filled only in loadList's success handler, and sent unchanged by completeCoupon.
     */
    private val selectedCoupons: MutableList<Coupon> = mutableListOf()

    /**
     * 選択済みのIDと[content]のIDが一致するか
     */
    private fun isEquals(newMultipleUseCouponIds: List<Long>, content: CouponMultipleConfirmation): Boolean {
        val fromSelected = newMultipleUseCouponIds.toSet()
        val fromResponse = content.coupons.map { it.userCouponId }.toSet()
        if (fromSelected.size != fromResponse.size) return false
        return fromSelected.containsAll(fromResponse)
    }

    private fun completeCoupon(finishListener: () -> Unit) {
        // Ignored while any request is running, including when the user taps Use again during a
        // use call.
        if (loading) return
        service.useMultipleCoupon(selectedCoupons)
            .map { it.content!! }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : SingleObserver<CouponMultipleUse> {
                override fun onSubscribe(d: Disposable) {
                    loading = true
                    compositeDisposable.add(d)
                }

                override fun onSuccess(result: CouponMultipleUse) {
                    loading = false
                    doSomeAnalytics(result)
                    // Analytics are sent before the caller's continuation resets the selection and
                    // navigates.
                    finishListener()
                }

                override fun onError(e: Throwable) {
                    loading = false
                    view.showMessageDialogAndFinish(e.message.orEmpty())
                }
            })
    }

    private fun doSomeAnalytics(result: CouponMultipleUse) {
        analytics.sendUseEvent(result)
    }
}
