/*
 * Declares the MVP pair for picking parent and child categories in one list. The view takes the
 * full Categories tree and the current selection, and exposes resetSelected and a selectedList
 * property. The presenter offers onClickClear and onClickCompleted alongside its
 * StaffStartSearchState.
 */
package jp.tallevel.staffstart.ui.search.category.deprecated

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * カテゴリーの選択（親と子を1つの一覧で選ぶ）
 */
object StaffStartCategorySelectorContract {

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()

        fun setupList(categories: CoordinatesSearchParam.Categories, selected: CoordinatesSearchParam.Categories?)

        fun resetSelected()

        /**
         * 選ばれているカテゴリー
         */
        val selectedList: CoordinatesSearchParam.Categories?

        fun doFinish()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        val search: StaffStartSearchState

        fun onViewCreated()

        fun onClickClear()

        fun onClickCompleted()
    }
}
