/*
 * Presenter that lists a parent category's children and writes the chosen one back into the
 * StaffStartSearchState it was given, which defaults to getInstance().
 */
package jp.tallevel.staffstart.ui.search.category

import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * 親 [category] の子カテゴリーを並べ、選んだものをコーディネートの検索条件に書き込む
 */
class StaffStartChildCategorySelectorPresenter(
    override val view: StaffStartChildCategorySelectorContract.View,
    private val category: CoordinatesSearchParam.Categories.CategoryItem,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance()
) : StaffStartChildCategorySelectorContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
        view.setupList(category, search.currentCoordinatesCondition.category)
    }

    override fun onClickClear() {
        view.resetSelected()
    }

    override fun onClickCompleted() {
        // copy replaces only category and keeps the other conditions. A null selection stores null
        // as the category.
        search.currentCoordinatesCondition = search.currentCoordinatesCondition.copy(category = view.getSelectedList())
        view.doFinish()
    }
}
