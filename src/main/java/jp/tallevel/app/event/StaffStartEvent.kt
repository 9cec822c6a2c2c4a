package jp.tallevel.app.event

import jp.tallevel.datamodel.StaffStartSetting

/**
 * スタッフスタートのイベント
 */
sealed class StaffStartEvent {
    /**
     * スタッフスタートのタブ設定 [setting] が変わった
     */
    class SettingChanges(val setting: StaffStartSetting?) : StaffStartEvent()

    /**
     * [tabType] のタブの一覧の再読み込みを求める
     */
    class StaffStartListRefreshRequestEvent(val tabType: StaffStartSetting.TabType) : StaffStartEvent()

    /**
     * スタッフ [staffId] のフォロー状態が [favorited] になった
     */
    class StaffFollowChanged(val staffId: Long, val favorited: Boolean) : StaffStartEvent()

    /**
     * コーディネート [coordinateId] のお気に入り状態が [favorited] になった
     */
    class CoordinatesFollowChanged(val coordinateId: Long, val favorited: Boolean) : StaffStartEvent()
}
