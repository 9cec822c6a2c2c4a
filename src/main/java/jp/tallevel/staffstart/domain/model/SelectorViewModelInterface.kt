/*
 * One selectable search-option row. display() defaults to name and toggle() flips isSelected, so
 * implementers only need to supply the two properties.
 */
package jp.tallevel.staffstart.domain.model

import jp.tallevel.core.data.DataModel

/**
 * 検索条件の選択肢1行分
 */
interface SelectorViewModelInterface : DataModel {
    /**
     * 選ばれているか
     */
    var isSelected: Boolean

    val name: String

    /**
     * 行に表示する文字列
     */
    fun display(): String = name

    /**
     * 選択状態を反転する
     */
    fun toggle() {
        isSelected = !isSelected
    }
}
