/*
 * Loads the user's favorite coupons and pushes them to the view, reloading only when needed.
 * onResume starts a fetch the first time, or after onDestroyView or onReturnForeground has marked
 * the data stale. A successful response clears that mark. The results go both to the shared
 * CouponViewModel and to the view's list.
 */
package jp.tallevel.coupon.kotlin.ui.list.favorite

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponList

class CouponFavoriteListPresenter(
    override val view: CouponFavoriteListContract.View,
    private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : CouponFavoriteListContract.Presenter {
    // データ読み込み済みかどうか
    private var loadedOnce = false

    override var loading: Boolean = false
        set(value) {
            field = value
            // Every change is passed on to the view, so its loading indicator follows this flag.
            view.setLoadingState(value)
        }

    override val apiErrorReceiver: ApiErrorReceiver = view

    private var shouldRefreshCoupon = false

    override fun onViewSetup() {
        // Nothing.
    }

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onResume() {
        // For example, the first resume runs with loadedOnce false and loads. After a success both
        // flags are settled, so later resumes do nothing until a stale mark is set.
        if (!loadedOnce || shouldRefreshCoupon) {
            onRefresh()
        }
    }

    override fun onDestroyView() {
        shouldRefreshCoupon = true
    }

    override fun onReturnForeground() {
        shouldRefreshCoupon = true
    }

    override fun onRefresh() {
        if (loading) return

        loadList()
    }

    override fun onDataClick(data: Coupon) {
        view.moveToDetail(data)
    }

    private fun loadList() {
        if (loading) return

        service.getFavoriteList()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                object :
                    ApiResponseSingleContentObserver<CouponList, ApiResponse<CouponList>>(this) {
                    override fun onRequestSuccess(content: CouponList) {
                        // The view is reset before the new list is shown, so the displayed list is
                        // replaced rather than added to. The view model's pending favorite changes
                        // are cleared before the fresh favorites are stored.
                        view.reset()
                        shouldRefreshCoupon = false
                        loadedOnce = true
                        view.viewModel.clearFavoriteChangeCoupon()
                        view.viewModel.setFavorite(content.coupons)
                        view.onDidLoad(content.coupons)
                    }

                    override fun onRequestComplete() {
                        // Stops the pull-to-refresh spinner once the request completes.
                        view.setRefreshing(false)
                    }
                }
            )
    }
}
