package jp.tallevel.app.event

/**
 * 通知から画面を開いた
 */
class StartNotificationEvent
