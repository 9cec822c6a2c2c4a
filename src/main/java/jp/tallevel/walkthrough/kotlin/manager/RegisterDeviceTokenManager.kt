/*
 * Fetches the Firebase messaging token on the io scheduler, sends it to DeviceApi.register with
 * parameters from DeviceRegisterManager, and handles results on the main thread. Each path,
 * including a failed token fetch or a failed register call, ends in one listener.onComplete call,
 * so the listener learns only that the attempt finished, not whether it worked.
 */
package jp.tallevel.walkthrough.kotlin.manager

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.DeviceApi
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil

class RegisterDeviceTokenManager(
    val listener: RegisterDeviceTokenListener,
    private val deviceService: DeviceApi = ApiServiceFactory.createServiceFor(DeviceApi::class.java),
) : ApiReceiver {
    /**
     * Set true in onSubscribe and false on either outcome of the register call; it stays false
     * during the token fetch.
     */
    override var loading: Boolean = false

    fun registerDeviceToken() {
        FirebaseMessagingUtil.getTokenSingle()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = {
                    MGReLogger.w(it)
                    listener.onComplete()
                }, onSuccess = { token ->
                    // 成功時のコードはこちら
                    registerDeviceToken(token)
                })
    }

    private fun registerDeviceToken(token: String) {
        val registerParameter = DeviceRegisterManager.getRegisterParameter(token)
        deviceService.register(registerParameter).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Any> {
                override fun onSubscribe(d: Disposable) {
                    loading = true
                }

                override fun onSuccess(t: Any) {
                    loading = false
                    listener.onComplete()
                }

                // Errors are only logged; the listener is still told the flow finished.
                override fun onError(e: Throwable) {
                    loading = false
                    MGReLogger.w(e)
                    listener.onComplete()
                }
            })
    }

    interface RegisterDeviceTokenListener {
        fun onComplete()
    }
}
