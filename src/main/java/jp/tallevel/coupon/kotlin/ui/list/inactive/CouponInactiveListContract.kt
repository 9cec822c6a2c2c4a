/*
 * Declares the coupon history list's presenter and view. The presenter receives creation, start,
 * load-more, refresh and item taps, as well as paged API results. The view resets, appends a page,
 * shows the refreshing state and moves to the detail screen.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon

/**
 * クーポン履歴 (利用済み・休止中) 一覧のコントラクト
 */
object CouponInactiveListContract {
    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()
        fun onStart()
        fun onLoadMore()
        fun onRefresh()
        fun onDataClick(data: Coupon)
    }

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()
        fun reset()
        fun setRefreshing(refreshing: Boolean)
        fun onDidLoad(couponList: List<Coupon>)
        fun moveToDetail(data: Coupon)
    }
}
