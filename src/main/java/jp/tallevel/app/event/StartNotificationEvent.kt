package jp.tallevel.app.event

import android.content.Intent

/**
 * 通知から画面を開いた。[intent] はその通知が持っていたIntent
 */
class StartNotificationEvent(val intent: Intent?)
