package jp.tallevel.staffstart.ui.search.selector

import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.staffstart.domain.model.CoordinatesBrandViewModel
import jp.tallevel.staffstart.domain.model.CoordinatesGenderViewModel
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface
import jp.tallevel.staffstart.domain.model.StaffBrandViewModel
import jp.tallevel.staffstart.domain.model.StaffGenderViewModel
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * [type] の選択肢を検索の定義から並べ、選んだものを検索中の条件に書き込む
 */
class StaffStartItemSelectorPresenter(
    override val view: StaffStartItemSelectorContract.View,
    private val type: StaffStartItemSelectorContract.Type,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance()
) : StaffStartItemSelectorContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()

        val def = search.searchDef
        val coordinates = search.currentCoordinatesCondition
        val staff = search.currentStaffCondition
        // 今の条件に入っている項目を選ばれた状態にする
        val list: List<SelectorViewModelInterface>? = when (type) {
            StaffStartItemSelectorContract.Type.CoordinatesBrand -> def?.coordinate?.brands?.list?.map {
                CoordinatesBrandViewModel(it, coordinates.brands?.contains(it) == true)
            }
            StaffStartItemSelectorContract.Type.CoordinatesGender -> def?.coordinate?.gender?.list?.map {
                CoordinatesGenderViewModel(it, coordinates.genderType?.contains(it) == true)
            }
            StaffStartItemSelectorContract.Type.StaffBrand -> def?.staff?.brands?.list?.map {
                StaffBrandViewModel(it, staff.brands?.contains(it) == true)
            }
            StaffStartItemSelectorContract.Type.StaffGender -> def?.staff?.gender?.list?.map {
                StaffGenderViewModel(it, staff.genderType?.contains(it) == true)
            }
        }
        if (list == null) {
            // 検索の定義がまだ無い場合は一覧を出さない
            MGReLogger.w(IllegalStateException("type: $type, param: $def"))
            return
        }
        view.setupList(list)
    }

    override fun onClickClear() {
        view.resetSelected()
    }

    override fun onClickCompleted() {
        val selected = view.getSelectedList()
        when (type) {
            StaffStartItemSelectorContract.Type.CoordinatesBrand ->
                search.currentCoordinatesCondition = search.currentCoordinatesCondition.copy(
                    brands = selected.filterIsInstance<CoordinatesBrandViewModel>().map { it.item }
                )
            StaffStartItemSelectorContract.Type.CoordinatesGender ->
                search.currentCoordinatesCondition = search.currentCoordinatesCondition.copy(
                    genderType = selected.filterIsInstance<CoordinatesGenderViewModel>().map { it.item }
                )
            StaffStartItemSelectorContract.Type.StaffBrand ->
                search.currentStaffCondition = search.currentStaffCondition.copy(
                    brands = selected.filterIsInstance<StaffBrandViewModel>().map { it.item }
                )
            StaffStartItemSelectorContract.Type.StaffGender ->
                search.currentStaffCondition = search.currentStaffCondition.copy(
                    genderType = selected.filterIsInstance<StaffGenderViewModel>().map { it.item }
                )
        }
        view.doFinish()
    }
}
