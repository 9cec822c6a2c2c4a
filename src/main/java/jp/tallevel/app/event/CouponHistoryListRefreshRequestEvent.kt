package jp.tallevel.app.event

/**
 * クーポン利用履歴の再読み込みを求める
 */
class CouponHistoryListRefreshRequestEvent
