/*
 * Defines the contract between the active coupon list screen and its presenter. The presenter
 * receives lifecycle, paging, refresh and tap events and, as an ApiPagingReceiver, the API page
 * results. The view holds the view model and coupon list and handles setup, the refresh indicator,
 * loaded data and moving to a coupon's detail.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

object CouponActiveListContract {
    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onResume()
        fun onDestroyView()
        fun onReturnForeground()
        fun onLoadMore()
        fun onRefresh()
        fun onDataClick(data: Coupon)
    }

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        val viewModel: CouponViewModel
        val couponList: List<Coupon>?
        fun setupViews()
        fun onDestroyView()
        fun reset()
        fun setRefreshing(refreshing: Boolean)
        fun onDidLoad(couponList: List<Coupon>?)
        fun moveToDetail(data: Coupon)
    }
}
