/*
 * Sends a notification log entry for an id as fire-and-forget. Both the success and the error
 * handler are empty, so the caller learns nothing about the outcome.
 */
package jp.tallevel.app.manager

import androidx.annotation.VisibleForTesting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.NotificationLogApi
import jp.tallevel.core.error.MGReError

object NotificationLogManager : ApiReceiver {

    override var loading = false

    @VisibleForTesting
    var service: NotificationLogApi? = null

    /**
     * 通知ログを保存
     */
    fun log(id: Long) {
        // When loading is true the id is dropped, not queued, so a log sent during a pending
        // request is lost.
        if (loading) return
        service = ApiServiceFactory.createServiceFor(NotificationLogApi::class.java)
        service!!.log(NotificationLogApi.NotificationLogParameters(id))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseEmptyContentSimpleObserver(this) {
                override fun onRequestSuccess() {
                    // 送信結果は利用しない
                }

                override fun onRequestError(error: MGReError) {
                    // 送信失敗時も何もしない
                }
            })
    }

}
