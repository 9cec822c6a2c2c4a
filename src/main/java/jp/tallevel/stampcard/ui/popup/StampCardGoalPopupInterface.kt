package jp.tallevel.stampcard.ui.popup

/**
 * ゴール達成ポップアップ: 閉じる確認でOKが押された
 */
interface StampCardGoalPopupInterface {
    fun onTapOkToClose()
}
