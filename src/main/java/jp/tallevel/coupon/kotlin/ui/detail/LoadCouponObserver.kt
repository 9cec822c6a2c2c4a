/*
 * When a load succeeds, stores the coupon on the view and records its favorite state in the view
 * model. Only then does it call initializeView, so the screen is built after both are set.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Coupon

/**
 * 詳細画面のクーポンを受け取り、画面を作る
 */
class LoadCouponObserver(
    private val presenter: CouponDetailPresenter
) : ApiResponseSingleContentObserver<Coupon, ApiResponse<Coupon>>(presenter) {

    override fun onRequestSuccess(content: Coupon) {
        presenter.view.coupon = content
        presenter.viewModel.setFavorite(content)
        presenter.initializeView()
    }
}
