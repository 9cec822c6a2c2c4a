/*
 * Reads the category definitions and the current selection from the shared search state, which
 * defaults to its getInstance value, and passes them to the view.
 */
package jp.tallevel.staffstart.ui.search.category

import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartParentCategorySelectorPresenter(
    override val view: StaffStartParentCategorySelectorContract.View,
    override val search: StaffStartSearchState = StaffStartSearchState.getInstance()
) : StaffStartParentCategorySelectorContract.Presenter {
    override fun onViewCreated() {
        // Must run before setupList, which uses the adapter that setupViews creates.
        view.setupViews()
        val categories = search.searchDef?.coordinate?.categories
        if(categories != null) {
            val selectedCategory = search.currentCoordinatesCondition.category
            view.setupList(
                categories.list,
                selectedCategory
            )
        } else {
            // Without category definitions the list stays unfilled; the warning records searchDef
            // and its coordinate.
            MGReLogger.w(IllegalStateException("param: ${search.searchDef}, coordinate: ${search.searchDef?.coordinate}"))
        }
    }

}
