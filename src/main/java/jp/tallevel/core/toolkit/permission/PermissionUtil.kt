/*
 * Answers permission questions using the application context from MGReBaseApplication, so callers
 * need no Activity. Every check reads the current state on each call and caches nothing.
 */
package jp.tallevel.core.toolkit.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import jp.tallevel.core.MGReBaseApplication

/**
 * 権限の状態を調べる
 */
object PermissionUtil {

    /**
     * Returns the object itself, so Java callers can reach it through getInstance().
     */
    @JvmStatic
    fun getInstance(): PermissionUtil = this

    /**
     * 通知が許可されているか
     */
    val areNotificationsEnabled: Boolean
        get() = NotificationManagerCompat.from(MGReBaseApplication.appContext).areNotificationsEnabled()

    /**
     * 位置情報（おおよそ、または正確）が許可されているか
     */
    fun isLocationServiceEnabled(): Boolean =
        isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * 正確な位置情報が許可されているか
     */
    fun isFineLocationServiceEnabled(): Boolean = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Any result other than PERMISSION_GRANTED counts as not granted.
     */
    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(MGReBaseApplication.appContext, permission) == PackageManager.PERMISSION_GRANTED
}
