package jp.tallevel.core.toolkit.rx.event

/**
 * 未読件数の再取得を求めるイベント
 */
object RequestRefreshUnreadCountEvent
