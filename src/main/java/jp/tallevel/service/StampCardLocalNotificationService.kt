/*
 * Builds and posts one local notification from a check-in result. It stops early when there is no
 * result, nothing was stamped, the message is blank, or notifications are off for the app.
 * Otherwise the message becomes the body, and a tap opens the stamp card screen. getInstance gives
 * one shared instance built on the application context.
 */
package jp.tallevel.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.DetectedStore
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.stampcard.ui.StampCardActivity

/**
 * 店舗へのチェックインでスタンプが押された時に端末へ通知を出す (タップでスタンプカード画面を開く)
 */
class StampCardLocalNotificationService(
    private val context: Context = MGReBaseApplication.appContext
) {

    /**
     * [checkInInfo] でスタンプが押されていて通知文があれば通知する
     */
    fun sendLocalNotification(checkInInfo: DetectedStore.StampCardCheckInInfo?) {
        // A blank message counts as none, so "  " is skipped just like a missing result.
        if (checkInInfo == null || !checkInInfo.stamped || checkInInfo.localPushMessage.isBlank()) {
            return
        }
        val notificationManager = NotificationManagerCompat.from(context)
        // Returns false when notifications are off for the app, whether the user turned them off
        // or did not grant permission; only a warning is logged.
        if (!notificationManager.areNotificationsEnabled()) {
            MGReLogger.w("notification permission is not granted")
            return
        }
        val intent = StampCardActivity.createIntent(context, SideMenuDataUtils.getStampCardHeaderTitle()).apply {
            // NEW_TASK is required because the context may be the application rather than an
            // activity. CLEAR_TOP brings an existing stamp card screen to the front instead of
            // stacking another one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Posts on the channel whose id is in the string resources. On Android 8 and later the
        // notification is shown only if that channel exists.
        val builder = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_1_id))
            .setSmallIcon(R.drawable.notify)
            .setContentText(checkInInfo.localPushMessage)
            .setStyle(NotificationCompat.BigTextStyle().bigText(checkInInfo.localPushMessage))
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        // With a fixed id, a later stamp replaces the earlier notification instead of adding a
        // second one.
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        private const val NOTIFICATION_ID = 20001
        private const val REQUEST_CODE = 20001

        private var instance: StampCardLocalNotificationService? = null

        /**
         * The first check skips the lock once an instance exists. The second check, inside the
         * lock, stops two callers from both creating one.
         */
        fun getInstance(): StampCardLocalNotificationService = instance ?: synchronized(this) {
            instance ?: StampCardLocalNotificationService().also { instance = it }
        }
    }
}
