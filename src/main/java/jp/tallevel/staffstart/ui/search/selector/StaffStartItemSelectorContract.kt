/*
 * Declares the MVP pair for a multi-choice list of search options such as brand or gender, for
 * coordinate or staff searches as named by Type. The view lists SelectorViewModelInterface rows,
 * clears their selection and returns every selected row. The presenter handles clear and
 * completion.
 */
package jp.tallevel.staffstart.ui.search.selector

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface

/**
 * 検索条件の項目（ブランド、性別）の選択
 */
object StaffStartItemSelectorContract {

    /**
     * どの検索条件のどの項目か
     */
    enum class Type {
        CoordinatesBrand,
        CoordinatesGender,
        StaffBrand,
        StaffGender
    }

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()

        fun setupList(list: List<SelectorViewModelInterface>)

        fun resetSelected()

        fun getSelectedList(): List<SelectorViewModelInterface>

        fun doFinish()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()

        fun onClickClear()

        /**
         * 選んだ項目を検索条件にして閉じる
         */
        fun onClickCompleted()
    }
}
