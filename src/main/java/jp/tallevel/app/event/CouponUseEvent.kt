package jp.tallevel.app.event

/**
 * クーポンを利用した
 */
class CouponUseEvent
