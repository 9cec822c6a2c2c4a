package jp.tallevel.staffstart.ui.search.staff

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.StaffSearchParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * スタッフ検索
 */
object StaffStartSearchStaffContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        /**
         * 検索できる項目の定義（読めるまで null）
         */
        var staffSearchDef: StaffSearchParam?

        /**
         * 入力中の検索条件
         */
        var queryParam: StaffStartStaffQueryParam

        fun setupViews()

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
