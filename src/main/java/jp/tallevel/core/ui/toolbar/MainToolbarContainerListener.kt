package jp.tallevel.core.ui.toolbar

/**
 * メインツールバーを持つActivity
 */
interface MainToolbarContainerListener {
    /** ツールバーのメニューを作り直す */
    fun requestToolbarUpdate()

    /** ツールバーのアイコンの表示を切り替える */
    fun showToolbarIcon(show: Boolean)
}
