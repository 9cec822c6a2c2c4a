package jp.tallevel.stampcard.ui.popup

/**
 * スタンプカードのポップアップを出した画面: ポップアップの操作を受け取る
 */
interface StampCardPopupParentInterface {
    /** ポップアップが閉じられた */
    fun onTapPopupClose()

    /** ポップアップのリンクがタップされた */
    fun onTapPopupLink()
}
