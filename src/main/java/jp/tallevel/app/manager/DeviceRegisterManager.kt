/*
 * Registers the device's messaging token and notification and location permission state with the
 * server from a background thread. It skips the call while a popup is loading, when the account is
 * not authorized, when no token can be obtained, or when the parameters equal the last cached
 * ones. RegisterObserver is given the parameters and this object. update clears the cache so the
 * same parameters are sent again.
 */
package jp.tallevel.app.manager

import androidx.annotation.VisibleForTesting
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.DeviceApi
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.permission.PermissionUtil
import kotlin.concurrent.thread

/**
 * デバイス情報登録管理クラス
 */
object DeviceRegisterManager : ApiReceiver {

    /**
     * Parameters last handed to the cache; null means nothing is cached, so any parameters with a
     * token are sent.
     */
    private var oldValue: DeviceApi.RegisterParameters? = null

    internal var service: DeviceApi? = null

    override var loading = false

    fun register() {
        if (PopupManager.loading || !AccountManager.isAuthorized()) {
            // ポップアップの読み込み中の場合、ログインしていない場合は抜ける
            return
        }
        thread {
            // Any failure while getting the token yields null; a "SERVICE_NOT_AVAILABLE" message
            // additionally logs a debug line.
            val token = try {
                FirebaseMessagingUtil.getToken()
            } catch (e: Throwable) {
                if (e.message == "SERVICE_NOT_AVAILABLE") {
                    // Google Play開発者サービスが利用できない場合
                    MGReLogger.d("unable to use google-play-developer-service")
                }
                MGReLogger.w("registration_id not available: ${e.message}")
                null
            }
            val param = getRegisterParameter(token)
            // Comparison uses RegisterParameters equality, so a changed push or location flag
            // triggers a new request even with the same token.
            if (token == null || oldValue == param) {
                // すでに通知の登録済み または トークンがない場合は通知更新はしない
                return@thread
            }
            service = ApiServiceFactory.createServiceFor(DeviceApi::class.java)
            service!!.register(param).subscribe(RegisterObserver(param, this@DeviceRegisterManager))
        }
    }

    /**
     * 登録情報をまとめる
     */
    fun getRegisterParameter(token: String?): DeviceApi.RegisterParameters {
        // A null token becomes an empty string here, but register never sends parameters built
        // from a null token.
        return DeviceApi.RegisterParameters(
            token = token.orEmpty(),
            pushOn = PermissionUtil.areNotificationsEnabled,
            locationServiceOn = PermissionUtil.isLocationServiceEnabled()
        )
    }

    /**
     * Clearing first defeats the equality skip; the popup, login and token checks still apply.
     */
    fun update() {
        clearMemoryCache()
        register()
    }

    @VisibleForTesting
    fun modifyMemoryCache(newValue: DeviceApi.RegisterParameters) {
        oldValue = newValue
    }

    /**
     * メモリキャッシュのクリア
     */
    fun clearMemoryCache() {
        oldValue = null
    }
}
