/*
 * Marks a news tab laid out in several columns, carrying its column setting.
 */
package jp.tallevel.contents

import jp.tallevel.contents.ui.list.MultiColumnSetting

/**
 * 複数カラム(2カラム・グリッド)のタブ
 */
interface ContentListMultiColumnTab : ContentListTabInterface {
    val columnSetting: MultiColumnSetting
}
