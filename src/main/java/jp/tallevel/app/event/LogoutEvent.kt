package jp.tallevel.app.event

/**
 * ログアウトした
 */
class LogoutEvent
