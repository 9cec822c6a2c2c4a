package jp.tallevel.app.event

/**
 * クーポンのディープリンクを開いた
 */
class CouponDeeplinkEvent
