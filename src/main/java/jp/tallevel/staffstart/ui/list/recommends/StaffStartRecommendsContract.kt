/*
 * Declares the MVP pair for the recommendations tab, a vertical stack of sections. reset(count)
 * sets the number of section slots. Each slot is then filled by position with a coordinate list, a
 * staff list, or an empty-state block, each with a title and an optional requestType.
 * onClickReadMore asks for the full list of a section, which the view opens through
 * moveToCoordinatesList or moveToStaffList.
 */
package jp.tallevel.staffstart.ui.list.recommends

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Recommend
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam

/**
 * おすすめタブ（おすすめの一覧を上から順に並べる）
 */
object StaffStartRecommendsContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * [position] 番目にコーディネートの一覧を出す
         */
        fun showCoordinatesList(position: Int, title: String, list: List<Coordinates>, requestType: String?)

        /**
         * [position] 番目にスタッフの一覧を出す
         */
        fun showStaffList(position: Int, title: String, list: List<Staff>, requestType: String?)

        /**
         * [position] 番目に空の時の見出しとメッセージを出す
         */
        fun showEmptyStatements(position: Int, title: String, heading: String, message: String)

        fun setRefreshing(refreshing: Boolean)

        fun showProgress(show: Boolean)

        /**
         * 一覧を [count] 個にする
         */
        fun reset(count: Int)

        /**
         * Both moves carry a StaffStartPageEmptySetting, so the opened list knows what to show if
         * it comes back empty.
         */
        fun moveToCoordinatesList(title: String?, queryParam: StaffStartCoordinatesQueryParam, emptySetting: StaffStartPageEmptySetting)

        fun moveToStaffList(title: String?, queryParam: StaffStartStaffQueryParam, emptySetting: StaffStartPageEmptySetting)
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()

        fun onStart()

        fun onRefresh()

        /**
         * 「もっと見る」。[requestType] の一覧へ移る
         */
        fun onClickReadMore(listType: Recommend.ListType, title: String?, requestType: String?)
    }
}
