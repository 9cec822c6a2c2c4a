/*
 * Turns FCM data messages into system notifications. It can run as its own messaging service or
 * act as a lazily created shared instance, with a host service as the context. A message with a
 * notification_id produces a notification whose tap opens the deep-link entry activity. The tap
 * intent carries KeyNotificationId and KeyNotificationUrlscheme extras, which that activity's
 * handleIntent reads. An image URL delays posting until the bitmap loads or fails, and nothing is
 * posted without notification permission.
 */
package jp.tallevel.app.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.permission.PermissionUtil

@Suppress("EmptyMethod", "UNUSED")
open class MGReNotificationService(
    private val permissionUtil: PermissionUtil = PermissionUtil.getInstance(),
    private val mgreBaseApplication: MGReBaseApplication = MGReBaseApplication.getInstance(),
) : FirebaseMessagingService() {
    companion object {
        /**
         * Keys read from RemoteMessage.data. KEY_ID also marks a message as an MGRe push.
         */
        private const val KEY_ID = "notification_id"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "body"
        private const val KEY_IMAGE = "image"
        private const val KEY_URI = "uri"
        private const val KEY_SOUND = "sound"
        /**
         * Fallback notification id and PendingIntent request code, used when notification_id is
         * not numeric.
         */
        private const val NOTIFICATION_ID = 100100

        /**
         * Set on the first getInstance call.
         */
        private var _instance: MGReNotificationService? = null

        fun isMGRePushNotification(remoteMessage: RemoteMessage): Boolean {
            return getInstance().isMGRePushNotification(remoteMessage)
        }

        /**
         * True only when both extras are present. Since the uri extra is added only when
         * non-empty, a tap on a notification without a uri gives false.
         */
        fun hasMGRePushInIntent(
            intent: Intent?
        ): Boolean {
            if (intent == null) {
                return false
            }

            return with(intent) {
                (hasExtra("KeyNotificationId") &&
                        hasExtra("KeyNotificationUrlscheme"))
            }
        }

        /**
         * The second null check inside the lock means callers that race past the first check
         * create only one instance.
         */
        fun getInstance(): MGReNotificationService {
            return _instance
                ?: synchronized(this) {
                _instance
                    ?: MGReNotificationService().also { _instance = it }
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Each service callback passes this instance as the context to its overridable
        // counterpart.
        onMessageReceived(this, remoteMessage)
    }

    override fun onNewToken(token: String) {
        onNewToken(this, token)
    }

    override fun onDeletedMessages() {
        onDeletedMessages(this)
    }

    override fun onMessageSent(messageId: String) {
        onMessageSent(this, messageId)
    }

    override fun onSendError(messageId: String, exception: Exception) {
        onSendError(this, messageId, exception)
    }

    open fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        // Absent keys log as null.
        MGReLogger.d("### received data id: " + remoteMessage.data[KEY_ID])
        MGReLogger.d("### received data title: " + remoteMessage.data[KEY_TITLE])
        MGReLogger.d("### received data body: " + remoteMessage.data[KEY_BODY])
        MGReLogger.d("### received data uri: " + remoteMessage.data[KEY_URI])
        MGReLogger.d("### received data sound: " + remoteMessage.data[KEY_SOUND])

        if (isMGRePushNotification(remoteMessage)) {
            sendMGRePushNotification(context, remoteMessage)
        }
    }

    open fun onNewToken(context: Context, token: String) {
        // The token argument is not passed on.
        mgreBaseApplication.updateDeviceToken()
    }

    open fun onDeletedMessages(context: Context) {
        // The context is unused. This calls the base-class default on this instance.
        super.onDeletedMessages()
    }

    open fun onMessageSent(context: Context, messageId: String) {
        super.onMessageSent(messageId)
    }

    open fun onSendError(context: Context, messageId: String, exception: Exception) {
        super.onSendError(messageId, exception)
        MGReLogger.w(exception)
    }

    open fun isMGRePushNotification(remoteMessage: RemoteMessage): Boolean {
        // Any message with the key counts, even one whose value is not numeric.
        return remoteMessage.data.containsKey(KEY_ID)
    }

    open fun sendMGRePushNotification(context: Context, remoteMessage: RemoteMessage) {
        val intent =
            mgreBaseApplication.activityLocator.deepLinkEntryPointActivityIntent.apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        val builder = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_1_id))
            .apply {
                setSmallIcon(R.drawable.notify)
                setAutoCancel(true)
            }

        // Example: "7" adds the extra 7 and uses id 7. "x7" adds no extra and keeps 100100, so the
        // entry activity later reads -1.
        var id: Int = NOTIFICATION_ID

        // 通知IDが数値で取得できた場合はその値を使う
        remoteMessage.data[KEY_ID]?.toIntOrNull()?.let {
            intent.putExtra("KeyNotificationId", it)
            id = it
        }

        // An empty uri is skipped, the same as a missing one.
        remoteMessage.data[KEY_URI]?.takeIf { it.isNotEmpty() }?.let {
            intent.putExtra("KeyNotificationUrlscheme", it)
        }

        remoteMessage.data[KEY_TITLE]?.takeIf { it.isNotEmpty() }?.let {
            builder.setContentTitle(it)
        }

        remoteMessage.data[KEY_BODY]?.takeIf { it.isNotEmpty() }?.let {
            builder.setContentText(it)
        }

        // The default notification sound is always set, and the "sound" key is only logged.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // Each notification id uses its own request code, and UPDATE_CURRENT makes the
        // pending intent carry this message's extras. IMMUTABLE keeps them from being altered
        // after posting.
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        // 画像URLが存在する場合は画像を取得してから通知する
        val imageUrlStr = remoteMessage.data[KEY_IMAGE]
        // A missing or blank URL posts right away. Otherwise posting waits for the loader, and an
        // error still posts the notification without the picture.
        if (!imageUrlStr.isNullOrBlank()) {
            val imageUri = Uri.parse(imageUrlStr)
            MGReImageLoader.loadAsBitmap(context, imageUri).into(object : MGReImageLoaderInterface.BitmapLoaderCallback {
                override fun onSuccess(resource: Bitmap) {
                    // Clearing bigLargeIcon hides the large icon while the picture is expanded.
                    builder.setLargeIcon(resource).setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource).bigLargeIcon(null as Bitmap?))
                    notifyMGReNotification(context, id, builder)
                }

                override fun onError() {
                    MGReLogger.w("Failed to load notification image from URL: $imageUrlStr")
                    notifyMGReNotification(context, id, builder)
                }
            })
        } else {
            notifyMGReNotification(context, id, builder)
        }
    }

    /**
     * The id is the notify id, so a repeated id replaces the earlier notification. For example,
     * two pushes without a numeric id both use 100100, so only the second is shown.
     */
    internal fun notifyMGReNotification(
        context: Context,
        id: Int,
        notification: NotificationCompat.Builder
    ) {
        // 通知の権限が付与されていない場合、通知を表示しない
        if (permissionUtil.areNotificationsEnabled) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(id, notification.build())
        } else {
            MGReLogger.w("notification permission is not granted")
        }
    }
}
