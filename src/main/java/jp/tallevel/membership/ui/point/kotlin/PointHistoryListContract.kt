/*
 * Pairs the point history screen with its presenter. The presenter gets lifecycle, refresh and
 * load-more events and paged API results. It answers through two onDidLoad overloads: one for the
 * first page with the point summary, and one for each later page. The view also shows the
 * refreshing state, resets the list and reports API errors.
 */
package jp.tallevel.membership.ui.point.kotlin

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Point
import jp.tallevel.datamodel.PointHistory

/**
 * Contract between PointHistoryListFragment and PointHistoryListPresenter.
 */
object PointHistoryListContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        /**
         * The first page: the point summary and the first entries.
         */
        fun onDidLoad(pointHistoryList: List<PointHistory>, point: Point)
        /**
         * A following page.
         */
        fun onDidLoad(pointHistoryList: List<PointHistory>)
        fun setRefreshing(refreshing: Boolean)
        fun reset()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {
        fun onViewCreated()
        fun onStart()
        fun onLoadMore()
        fun onRefresh()
    }
}
