/*
 * Declares the MVP pair for a paged coordinate list. The presenter holds an optional queryParam
 * and reacts to onViewCreated, onStart, onLoadMore and onRefresh. The view receives pages through
 * onDidLoad and exposes reset, setRefreshing and showProgress for the list state.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface

/**
 * コーディネート一覧
 */
object StaffStartCoordinatesListContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * 読んだページを末尾に足す
         */
        fun onDidLoad(list: List<Coordinates>)

        fun setRefreshing(refreshing: Boolean)

        fun showProgress(show: Boolean)

        fun reset()
    }

    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        /**
         * 絞り込み条件（null なら絞り込まない）
         */
        var queryParam: StaffStartCoordinatesQueryInterface?

        fun onViewCreated()

        fun onStart()

        fun onLoadMore()

        fun onRefresh()
    }
}
