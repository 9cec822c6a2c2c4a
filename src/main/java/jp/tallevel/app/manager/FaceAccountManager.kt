/*
 * Links a token with FaceID through the API and keeps the FaceID response in shared preferences.
 * attachToken returns silently while loading is set; otherwise the request runs on the IO
 * scheduler and its result goes to AttachTokenObserver on the main thread, together with the
 * optional listener.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.FaceApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.FaceResponse
import jp.tallevel.face.FaceUtils

/**
 * FaceIDに関連するオペレーションを行なうManager
 */
object FaceAccountManager : ApiReceiver {

    override var loading = false

    internal var service: FaceApi? = null

    private var scheduler = SchedulerProvider

    private var prefs = SharedPreferencesManager.getInstance()

    /**
     * FaceIDとのトークン紐付け
     */
    fun attachToken(token: String, listener: AttachTokenCallback?) {
        // A skipped call does not notify the listener at all.
        if (loading) {
            return
        }

        service = ApiServiceFactory.createServiceFor(FaceApi::class.java)
        service!!.attachToken(FaceApi.AttachTokenParameters(token))
            .observeOn(scheduler.mainThread())
            .subscribeOn(scheduler.io())
            .subscribe(AttachTokenObserver(listener, this))
    }

    /**
     * FaceIDで利用するトークンを端末に保存する
     *
     * @param faceResponse FaceIDからのレスポンス
     */
    fun saveToken(faceResponse: FaceResponse?) {
        // FaceIDが有効化の場合にのみトークンを保存する
        if (FaceUtils.useFace) {
            // Passing null here clears the stored response; when FaceUtils.useFace is false the
            // response is dropped and the stored value is left as it was.
            prefs.face = faceResponse
        }
    }

    /**
     * FaceIDで利用するトークンをクリア
     */
    fun removeToken() {
        // Unlike saveToken, clears regardless of FaceUtils.useFace.
        prefs.face = null
    }

    /**
     * Callback contract handed to AttachTokenObserver; the listener may be null.
     */
    interface AttachTokenCallback {
        fun onSuccess(login: Login)

        fun onFail(errorMessage: String)

        fun onComplete()
    }
}
