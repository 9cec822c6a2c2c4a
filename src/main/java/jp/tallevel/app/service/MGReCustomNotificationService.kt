/*
 * Firebase messaging entry point that forwards each callback to the shared
 * MGReNotificationService, passing itself as the context. A message counts as MGRe only when its
 * data has a notification_id. Those go to the MGRe handler, and all other messages keep the
 * base-class behaviour.
 */
package jp.tallevel.app.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

@Suppress("UNUSED", "EmptyMethod")
class MGReCustomNotificationService(
    private val mgreNotificationService: MGReNotificationService = MGReNotificationService.getInstance()
) : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The delegate ignores the token value and asks the application to update the device
        // token.
        mgreNotificationService.onNewToken(this, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (mgreNotificationService.isMGRePushNotification(remoteMessage)) {
            mgreNotificationService.onMessageReceived(this, remoteMessage)
        } else {
            super.onMessageReceived(remoteMessage)
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        mgreNotificationService.onDeletedMessages(this)
    }

    override fun onSendError(messageId: String, exception: Exception) {
        super.onSendError(messageId, exception)
        mgreNotificationService.onSendError(this, messageId, exception)
    }

    override fun onMessageSent(messageId: String) {
        super.onMessageSent(messageId)
        mgreNotificationService.onMessageSent(this, messageId)
    }

}
