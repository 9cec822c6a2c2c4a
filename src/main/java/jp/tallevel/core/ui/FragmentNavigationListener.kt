package jp.tallevel.core.ui

import androidx.fragment.app.Fragment

/**
 * タブ内のFragment遷移
 */
interface FragmentNavigationListener {
    /**
     * 現在のタブにFragmentを積む
     */
    fun pushFragment(fragment: Fragment)

    /**
     * 現在のタブの表示中のFragmentを置き換える
     */
    fun replaceFragment(fragment: Fragment)

    /**
     * DialogFragmentを表示する
     */
    fun showDialogFragment(fragment: Fragment)
}
