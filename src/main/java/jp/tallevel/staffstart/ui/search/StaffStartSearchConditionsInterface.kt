/*
 * Lets a host Activity forward its clear button to the search-conditions screen it holds.
 */
package jp.tallevel.staffstart.ui.search

/**
 * 検索条件を持つ画面。Activityのクリアボタンが押された時に呼ばれる。
 */
interface StaffStartSearchConditionsInterface {
    fun onClickClear()
}
