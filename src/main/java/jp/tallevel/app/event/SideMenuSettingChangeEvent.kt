package jp.tallevel.app.event

import jp.tallevel.datamodel.SideMenuSetting

/**
 * AppConfigurations のサイドメニュー設定が変わった
 *
 * @param setting 保存された新しい設定
 */
class SideMenuSettingChangeEvent(val setting: SideMenuSetting?)
