/*
 * Declares the MVP pair for the parent-category list. Unlike the child selector, it has no clear,
 * completion or finish calls. The view only lists categories with the current one marked, and the
 * presenter exposes the StaffStartSearchState it works on.
 */
package jp.tallevel.staffstart.ui.search.category

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * 親カテゴリーの選択
 */
object StaffStartParentCategorySelectorContract {

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * [categories] を並べ、[selected] を選ばれている状態で出す
         */
        fun setupList(
            categories: List<CoordinatesSearchParam.Categories.CategoryItem>,
            selected: CoordinatesSearchParam.Categories.CategoryItem?
        )
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        val search: StaffStartSearchState

        fun onViewCreated()
    }
}
