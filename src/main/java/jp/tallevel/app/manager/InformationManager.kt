/*
 * Asks the server for the count of unread notices and hands the result to the caller's receiver on
 * the main thread. getUnreadCount builds a fresh InformationApi service for each request and runs
 * it on the io scheduler. Success goes to onSuccess and errors go to onFail, with this object
 * passed to the observer as its ApiReceiver.
 */
package jp.tallevel.app.manager

import androidx.annotation.VisibleForTesting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.datamodel.InformationUnreadCount

object InformationManager: ApiReceiver {

    override var loading = false

    @VisibleForTesting
    var service: InformationApi? = null

    /**
     * お知らせの未読件数を取得.
     */
    fun getUnreadCount(lastUpdatedAt: Long?, receiver: InformationUnreadCountReceiver) {
        // A call made while loading is true, or with no authorized account, returns without
        // touching the receiver, so the caller gets no callback at all in those cases.
        if (loading) return
        if (!AccountManager.isAuthorized()) return

        service = ApiServiceFactory.createServiceFor(InformationApi::class.java)
        service!!.getUnreadCount(lastUpdatedAt)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<InformationUnreadCount, ApiResponse<InformationUnreadCount>>(this) {

                override fun onRequestSuccess(content: InformationUnreadCount) {
                    receiver.onSuccess(content)
                }

                override fun onRequestError(error: MGReError) {
                    receiver.onFail(error)
                }

            })
    }

}
