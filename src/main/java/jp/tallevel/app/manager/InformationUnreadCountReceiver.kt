/*
 * Callback for the unread-count request: onSuccess gets the count, onFail gets the error.
 */
package jp.tallevel.app.manager

import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.InformationUnreadCount

/**
 * [InformationManager.getUnreadCount] の結果を受け取る
 */
interface InformationUnreadCountReceiver {
    fun onSuccess(unreadCount: InformationUnreadCount)

    fun onFail(error: MGReError)
}
