package jp.tallevel.app.event

import jp.tallevel.datamodel.CouponSetting

/**
 * AppConfigurations のクーポン設定が変わった
 *
 * @param setting 保存された新しい設定
 */
class CouponSettingChangeEvent(val setting: CouponSetting?)
