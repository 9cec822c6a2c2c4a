package jp.tallevel.app.event

import jp.tallevel.datamodel.FavoriteStoreSetting

/**
 * AppConfigurations のお気に入り店舗設定が変わった
 *
 * @param setting 保存された新しい設定
 */
class RxFavoriteStoreSettingChangeEvent(val setting: FavoriteStoreSetting?)
