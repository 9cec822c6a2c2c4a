package jp.tallevel.staffstart.ui.list.container

import jp.tallevel.datamodel.StaffStartSetting

/**
 * タブの各Fragmentから見た、タブを並べる親Fragment
 */
interface StaffStartListContainerInterface {
    /**
     * スタッフのタブに切り替える（無ければ何もしない）
     */
    fun moveToStaffTab()

    /**
     * [tabType] のタブの位置（1始まり、無い場合は-1）
     */
    fun getTabIndex(tabType: StaffStartSetting.TabType): Int

    /**
     * [tabType] のタブの名前
     */
    fun getTabTitle(tabType: StaffStartSetting.TabType): String?
}
