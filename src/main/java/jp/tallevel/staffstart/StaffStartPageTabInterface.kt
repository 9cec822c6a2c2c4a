package jp.tallevel.staffstart

import androidx.fragment.app.Fragment

import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting

/**
 * スタッフスタートのタブ1つ分
 */
interface StaffStartPageTabInterface {
    /**
     * タブの設定（名前と種類）
     */
    val staffStartPageSetting: StaffStartSetting.StaffStartTab

    /**
     * 一覧が空の時の表示
     */
    val emptySetting: StaffStartPageEmptySetting?

    /**
     * タブに置くFragmentを作る
     */
    fun createFragment(): Fragment
}
