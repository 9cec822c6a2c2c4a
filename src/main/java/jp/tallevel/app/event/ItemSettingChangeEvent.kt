package jp.tallevel.app.event

import jp.tallevel.datamodel.ItemSetting

/**
 * AppConfigurations の商品カテゴリ設定が変わった
 *
 * @param setting 保存された新しい設定
 */
class ItemSettingChangeEvent(val setting: ItemSetting?)
