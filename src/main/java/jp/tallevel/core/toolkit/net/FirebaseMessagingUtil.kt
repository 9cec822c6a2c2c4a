/*
 * Wraps the FCM token fetch in an RxJava Single and adds a blocking variant for background
 * threads, plus helpers that delete the token and clear posted notifications. getToken builds on
 * getTokenSingle and blocks until its completion listener fires. Both failure paths, a failed task
 * and a null result, end the Single with an error, so blockingGet throws instead of waiting
 * forever. deleteAll and cancelAll share no state with the token methods.
 */
package jp.tallevel.core.toolkit.net

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.NetworkOnMainThreadException
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import jp.tallevel.core.toolkit.log.MGReLogger
import kotlin.concurrent.thread

object FirebaseMessagingUtil {
    /**
     * FCM のトークンを Single で返す.
     */
    fun getTokenSingle(): Single<String> {
        // The emitter is completed exactly once per listener callback, either with onError or with
        // onSuccess, and each path returns straight after.
        return Single.create<String> { emitter ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                // token が取得できなかった場合はエラーを通知する
                if (!it.isSuccessful) {
                    // A failed task with a null exception still emits an error, so the Single
                    // always completes.
                    val error = it.exception ?: RuntimeException("can not retrieve valid token; task failed")
                    MGReLogger.w(error)
                    emitter.onError(error)
                    return@addOnCompleteListener
                }
                // TokenResult 内部に保持する token も null の事を警戒
                val token = it.result ?: run {
                    // Unlike the failed-task path above, this error is not logged.
                    emitter.onError(RuntimeException("can not retrieve valid token; token = null"))
                    return@addOnCompleteListener
                }

                emitter.onSuccess(token)
            }

        }
    }

    /**
     * 同期的にトークンを呼び出し
     *
     * この関数は UI Thread から呼ばないで下さい
     */
    fun getToken(): String {
        // The message lambda throws NetworkOnMainThreadException itself, so a caller on the main
        // thread gets that exception rather than an IllegalStateException.
        check(Looper.myLooper() != Looper.getMainLooper()) { throw NetworkOnMainThreadException() }

        val token =
            getTokenSingle()
                .flatMap { Single.just(it) }
                .blockingGet()
        return token
    }

    /**
     * FCM のトークンを削除する
     */
    fun deleteAll() {
        // deleteToken runs on a new thread, so this returns at once. The Task it returns is not
        // awaited, so the log line marks only that the call was issued.
        thread(start = true) {
            FirebaseMessaging.getInstance().deleteToken()
            MGReLogger.v("FirebaseMessaging.getInstance().deleteToken() is called")
        }
    }

    /**
     * すべての通知を消す
     */
    fun cancelAll(context: Context) {
        // If the service is not a NotificationManager, the cast yields null and nothing is
        // cancelled.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancelAll()
    }
}
