/*
 * Fetches inactive coupons page by page and hands each page to the view to append. The paging
 * observer is given this presenter. The inherited hasNext and pagingParameters decide whether a
 * request is sent and what it asks for, and loading blocks overlapping requests.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponList

class CouponInactiveListPresenter(
    override val view: CouponInactiveListContract.View
) : CouponInactiveListContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver = view

    override var loading: Boolean = false
    override var paging: ApiResponsePaging? = null

    private val service = ApiServiceFactory.createServiceFor(CouponApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // Loads only when nothing has been loaded yet, so returning to the screen keeps the
        // current list.
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onLoadMore() {
        if (loading) return

        loadList()
    }

    override fun onRefresh() {
        if (loading) return

        // Clearing paging drops the position kept from earlier responses before loading again. The
        // view itself is not reset here.
        paging = null
        loadList()
    }

    override fun onDataClick(data: Coupon) {
        view.moveToDetail(data)
    }

    private fun loadList() {
        // Stops when no further page exists or a request is already running, which also absorbs
        // repeated scroll-end calls.
        if (!hasNext || loading) return

        service.getInactiveList(pagingParameters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object :
                    ApiResponsePagingContentObserver<CouponList, ApiPagingResponse<CouponList>>(this) {
                    override fun onRequestSuccess(content: CouponList) {
                        // Passes only this page; the view appends it to what it already shows.
                        view.onDidLoad(content.coupons)
                    }

                    override fun onRequestComplete() {
                        view.setRefreshing(false)
                    }
                }
            )
    }
}
