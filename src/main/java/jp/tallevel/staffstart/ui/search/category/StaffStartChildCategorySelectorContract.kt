/*
 * Declares the MVP pair for picking one child category under a given parent. The view lists the
 * children with the current pick marked, can clear that pick, and hands back its selection.
 * onClickCompleted then finishes the screen through doFinish.
 */
package jp.tallevel.staffstart.ui.search.category

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

/**
 * 子カテゴリーの選択（「すべて」と子カテゴリー）
 */
object StaffStartChildCategorySelectorContract {

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * 親 [category] の子を並べ、[selected] を選ばれている状態で出す
         */
        fun setupList(
            category: CoordinatesSearchParam.Categories.CategoryItem,
            selected: CoordinatesSearchParam.Categories.CategoryItem?
        )

        /**
         * Clears the pick in the view only; nothing reaches the search state until
         * onClickCompleted.
         */
        fun resetSelected()

        /**
         * 選ばれているカテゴリー（無ければ null）
         */
        fun getSelectedList(): CoordinatesSearchParam.Categories.CategoryItem?

        fun doFinish()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()

        fun onClickClear()

        /**
         * 選んだカテゴリーを検索条件にして閉じる
         */
        fun onClickCompleted()
    }
}
