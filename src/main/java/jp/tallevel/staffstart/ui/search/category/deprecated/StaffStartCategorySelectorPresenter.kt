/*
 * Connects the category selector view to the shared StaffStartSearchState. It feeds the view the
 * category definitions and the current choice, passes clear requests to the view, and saves the
 * coordinate state before finishing.
 */
package jp.tallevel.staffstart.ui.search.category.deprecated

import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartCategorySelectorPresenter(
    override val view: StaffStartCategorySelectorContract.View,
    override val search: StaffStartSearchState = StaffStartSearchState.getInstance()
) : StaffStartCategorySelectorContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
        // If searchDef, its coordinate or its categories is null, an IllegalStateException is only
        // logged as a warning, and the list is never filled.
        search.searchDef?.coordinate?.categories?.let { categories ->
            val current = search.currentCoordinatesCondition.category?.let {
                CoordinatesSearchParam.Categories(it.name, it.childCategories)
            }
            view.setupList(categories = categories, selected = current)
        } ?: MGReLogger.w(IllegalStateException("param: ${search.searchDef}, coordinate: ${search.searchDef?.coordinate}"))
    }

    override fun onClickClear() {
        view.resetSelected()
    }

    override fun onClickCompleted() {
        search.currentCoordinatesCondition = search.currentCoordinatesCondition.copy()
        search.saveCoordinateState()
        view.doFinish()
    }
}
