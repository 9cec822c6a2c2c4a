package jp.tallevel.core.ui

/**
 * 通知の許可を求めた結果を受け取るActivity
 */
interface PostNotificationResultReceiver {
    /** 通知が許可された */
    fun onPostNotificationAvailable()

    /** 通知が許可されなかった */
    fun onPostNotificationUnavailable()
}
