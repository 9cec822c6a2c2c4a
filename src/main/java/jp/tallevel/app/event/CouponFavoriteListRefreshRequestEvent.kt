package jp.tallevel.app.event

/**
 * お気に入りクーポン一覧の再読み込みを求める
 */
class CouponFavoriteListRefreshRequestEvent
