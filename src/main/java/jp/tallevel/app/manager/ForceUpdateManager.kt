/*
 * Asks the API whether a forced update is required and reports the answer to a ForceUpdateReceiver
 * on the main thread. The request runs on the IO scheduler, and this object is passed to the
 * observer as its ApiReceiver. Only a FORCE_UPDATE response with a store URL leads to
 * onForceUpdate; every other outcome, errors included, calls onNoForceUpdate.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ForceUpdateApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.ForceUpdate

/**
 * 強制アップデートの確認
 */
object ForceUpdateManager : ApiReceiver {

    override var loading = false

    internal var service: ForceUpdateApi? = null

    /**
     * アップデートの確認
     */
    fun check(receiver: ForceUpdateReceiver) {
        // A call made while loading gives this receiver no callback at all.
        if (loading) {
            // 実行中は重複させない
            return
        }

        service = ApiServiceFactory.createServiceFor(ForceUpdateApi::class.java)
        service!!.check()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                ApiResponseSingleContentSimpleObserver<ForceUpdate, ApiResponse<ForceUpdate>>(this) {

                override fun onRequestSuccess(content: ForceUpdate) {
                    // Without a store URL the actionType is ignored and the answer is treated as
                    // no update.
                    if (content.androidStoreUrl == null) {
                        // 強制アップデートのURLリンクが提供されていないのは異常
                        receiver.onNoForceUpdate()
                        return
                    }
                    // Example: actionType FORCE_UPDATE with a URL passes the whole ForceUpdate
                    // content to onForceUpdate; NONE means no update.
                    when (content.actionType) {
                        ForceUpdate.ActionType.FORCE_UPDATE -> {
                            // ストア画面のURL取得は成功しているので、バージョンアップを実施
                            receiver.onForceUpdate(content)
                        }
                        ForceUpdate.ActionType.NONE -> receiver.onNoForceUpdate()
                    }
                }

                override fun onRequestComplete() {
                    // Drops the service reference once the request finishes.
                    service = null
                }

                override fun onRequestError(error: MGReError) {
                    // A failed check is reported as no update, so the caller carries on.
                    receiver.onNoForceUpdate()
                }
            })
    }
}
