/*
 * Drives the active coupon list by fetching pages from CouponApi and telling the view what to
 * show. Lifecycle calls decide when to reload: onResume refreshes when nothing is loaded yet, or
 * after the view was destroyed or the app returned to the foreground. Requests run on the IO
 * scheduler, and LoadListObserver receives their results on the main thread.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon

class CouponActiveListPresenter(
    override val view: CouponActiveListContract.View,
    private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java)
) : CouponActiveListContract.Presenter {
    override var loading: Boolean = false
    override var paging: ApiResponsePaging? = null
    override val apiErrorReceiver: ApiErrorReceiver = view
    var shouldRefreshCoupon = false

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onResume() {
        if(!isLoaded || shouldRefreshCoupon) {
            onRefresh()
        }
    }

    override fun onDestroyView() {
        shouldRefreshCoupon = true
    }

    override fun onReturnForeground() {
        shouldRefreshCoupon = true
    }

    override fun onLoadMore() {
        if (loading) return
        loadList()
    }

    override fun onRefresh() {
        if (loading) return
        // Unlike onLoadMore, a refresh drops the stored paging before loading, so the request is
        // not built from the last page received.
        paging = null
        loadList()
    }

    override fun onDataClick(data: Coupon) {
        view.moveToDetail(data)
    }

    private fun loadList() {
        if (hasNext.not() || loading) return
        service.getList(
            pagingParameters
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadListObserver(this))
    }
}
