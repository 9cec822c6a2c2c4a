/*
 * Declares the MVP pair for the coordinate search screen. The view holds both the searchable field
 * definitions and the condition being edited, shows past searches as a list of query params, and
 * shows progress. The presenter is an ApiSingleReceiver tied to a StaffStartSearchState and is
 * driven by onViewCreated and onStart.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * コーディネート検索
 */
object StaffStartSearchCoordinatesContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /**
         * 検索できる項目の定義（読めるまで null）
         */
        var coordinatesSearchDef: CoordinatesSearchParam?

        /**
         * 入力中の検索条件
         */
        var queryParam: StaffStartCoordinatesQueryParam

        fun setupViews()

        fun showSearchHistory(list: List<StaffStartCoordinatesQueryParam>)

        fun showProgress(show: Boolean)
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        /**
         * 画面をまたいで保つ検索の状態
         */
        val search: StaffStartSearchState

        fun onViewCreated()

        fun onStart()
    }
}
