/*
 * Declares the MVP pair for choosing a height range, for either coordinate or staff searches as
 * chosen by Type. The view shows a lower picker and an upper picker whose choice lists are set by
 * setLowerBound and setUpperBound. It reports and sets their indexes and displays the resulting
 * range text. onLowerBoundSelected and onUpperBoundSelected pass user picks to the presenter.
 */
package jp.tallevel.staffstart.ui.search.height

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

/**
 * 身長の範囲の選択
 */
object StaffStartHeightSelectorContract {

    /**
     * どの検索条件の身長か
     */
    enum class Type {
        Coordinates,
        Staff
    }

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * 選んでいる範囲の表示
         */
        fun showCurrentRange(text: String)

        /**
         * 下限の選択肢（0番目は下限なし）
         */
        fun setLowerBound(list: List<String>)

        fun getLowerIndex(): Int

        fun setLowerIndex(index: Int, smooth: Boolean)

        /**
         * 上限の選択肢（最後は上限なし）
         */
        fun setUpperBound(list: List<String>)

        fun getUpperIndex(): Int

        fun setUpperIndex(index: Int, smooth: Boolean)

        fun doFinish()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()

        fun onLowerBoundSelected(index: Int)

        fun onUpperBoundSelected(index: Int)

        fun onClickClear()

        /**
         * 選んだ範囲を検索条件にして閉じる
         */
        fun onClickCompleted()
    }
}
