/*
 * Declares the contract between the favorite coupon list screen and its presenter. The presenter
 * takes lifecycle, refresh and tap events. It calls back into the view to reset the list, show
 * loaded coupons, switch the loading and refresh indicators, or open a coupon's detail.
 */
package jp.tallevel.coupon.kotlin.ui.list.favorite

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

object CouponFavoriteListContract {
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        val viewModel: CouponViewModel

        fun moveToDetail(data: Coupon)

        fun reset()

        fun onDidLoad(couponList: List<Coupon>)

        fun setRefreshing(refreshing: Boolean)

        fun setupViews()

        fun setLoadingState(loading: Boolean)

        fun onDestroyView()
    }

    /**
     * Extends ApiSingleReceiver so the presenter itself can be handed to single-response API
     * observers.
     */
    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onViewSetup()

        fun onViewCreated()

        fun onDestroyView()

        fun onReturnForeground()

        fun onResume()

        fun onRefresh()

        fun onDataClick(data: Coupon)
    }
}
