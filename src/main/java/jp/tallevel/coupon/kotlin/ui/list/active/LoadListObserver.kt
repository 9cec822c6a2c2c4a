/*
 * For each page received: if the presenter marks it as the first page, clears the view and resets
 * shouldRefreshCoupon. It then records favorites in the view model, appends the coupons and marks
 * the view model as loaded. Refreshing is turned off in onRequestComplete.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.datamodel.CouponList

/**
 * 利用可能クーポン一覧の1ページ分を受け取る。最初のページなら一覧を作り直す。
 */
class LoadListObserver(
    private val presenter: CouponActiveListPresenter
) : ApiResponsePagingContentObserver<CouponList, ApiPagingResponse<CouponList>>(presenter) {

    override fun onRequestSuccess(content: CouponList) {
        val view = presenter.view
        if (presenter.isFirst) {
            view.reset()
            presenter.shouldRefreshCoupon = false
        }
        view.viewModel.setFavorite(content.coupons)
        view.onDidLoad(content.coupons)
        view.viewModel.isLoadedLiveData.value = true
    }

    override fun onRequestComplete() {
        presenter.view.setRefreshing(false)
    }
}
