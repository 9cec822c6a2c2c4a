/*
 * Contract for an Activity that exposes its bottom navigation, which may be null, and controls
 * badges by tab position.
 */
package jp.tallevel.core.ui.kotlin

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * ボトムナビゲーションを持つActivity
 */
interface BottomNavigationActivityInterface {
    val bottomNavigationView: BottomNavigationView?

    /**
     * [idx] 番目のタブにバッジを表示する。[value] がnullの場合は数字なし
     */
    fun showBadge(idx: Int, value: Int?)

    /**
     * [idx] 番目のタブのバッジを隠す
     */
    fun hideBadge(idx: Int)
}
