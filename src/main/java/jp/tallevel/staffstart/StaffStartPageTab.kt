/*
 * Turns the tab list of a StaffStartSetting into tab objects and builds each tab's fragment from
 * its type. convert pairs every tab with an empty-state setting made from that tab's blank
 * heading, blank message and setting-button message. createFragment then picks the fragment class
 * by tab type and passes that setting to every fragment except the recommend one.
 */
package jp.tallevel.staffstart

import androidx.fragment.app.Fragment

import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.datamodel.StaffStartSetting.TabType
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.list.coordinates.favorite.StaffStartCoordinatesFavoriteListFragment
import jp.tallevel.staffstart.ui.list.home.StaffStartHomeFragment
import jp.tallevel.staffstart.ui.list.recommends.StaffStartRecommendsFragment
import jp.tallevel.staffstart.ui.list.staff.favorite.StaffStartFavoriteStaffTabFragment
import jp.tallevel.staffstart.ui.list.staff.staff.StaffStartStaffTabFragment

/**
 * タブ用の値オブジェクト
 */
data class StaffStartPageTab(
    override val staffStartPageSetting: StaffStartSetting.StaffStartTab,
    override val emptySetting: StaffStartPageEmptySetting?
) : StaffStartPageTabInterface {
    /**
     * Any type outside the five handled values throws IllegalArgumentException, so a new TabType
     * needs a branch here before such a tab is shown.
     */
    override fun createFragment(): Fragment = when (staffStartPageSetting.type) {
        TabType.ALL -> StaffStartHomeFragment.newInstance(emptySetting)
        TabType.RECOMMEND -> StaffStartRecommendsFragment.newInstance()
        TabType.FAVORITE_COORDINATE -> StaffStartCoordinatesFavoriteListFragment.newInstance(emptySetting)
        TabType.FAVORITE_STAFF -> StaffStartFavoriteStaffTabFragment.newInstance(emptySetting)
        TabType.STAFF -> StaffStartStaffTabFragment.newInstance(emptySetting)
        else -> throw IllegalArgumentException("given unknown tabType.")
    }

    companion object {
        /**
         * StaffStartSettingのタブ用設定のデータをタブUI表示用データに変換する
         */
        fun convert(setting: StaffStartSetting): List<StaffStartPageTabInterface> {
            // The result keeps the order of setting.tabs, and an empty tab list gives an empty
            // list.
            return setting.tabs.map { tab ->
                StaffStartPageTab(
                    staffStartPageSetting = tab,
                    emptySetting = StaffStartPageEmptySetting(
                        heading = tab.blankHeading,
                        message = tab.blankMessage,
                        buttonMessage = tab.settingButtonMessage
                    )
                )
            }
        }
    }
}
