package jp.tallevel.app.web.ecbeing

import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Turns the callback-based device token registration into a suspend call that resumes when the
 * listener reports completion. If onComplete never fires, the caller stays suspended.
 */
object EcbeingRegisterDeviceTokenManager {
    suspend fun registerDeviceTokenAwait() = suspendCoroutine { continuation ->
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                continuation.resume(Unit)
            }
        }).registerDeviceToken()
    }
}
