package jp.tallevel.app.event

/**
 * お気に入り店舗が変わった
 *
 * @param storeCodes お気に入り店舗の店舗コード
 */
class RxFavoriteStoresChangeEvent(val storeCodes: List<String>)
