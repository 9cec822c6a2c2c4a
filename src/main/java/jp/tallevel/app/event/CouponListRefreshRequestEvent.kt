package jp.tallevel.app.event

/**
 * クーポン一覧の再読み込みを求める
 */
class CouponListRefreshRequestEvent
