/*
 * Runs a sync step. Each call not blocked by loading starts a cassette layout fetch and then, if
 * the account qualifies, sends the stored external token to the synchronize API and reports to an
 * optional callback. isAllowed decides whether the account qualifies. The no-argument synchronize
 * meets SynchronizeApiManagerInterface by calling the one-argument form with no callback.
 */
package jp.tallevel.app.manager

import androidx.annotation.VisibleForTesting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.SynchronizeApi
import jp.tallevel.app.sp.originalResponse
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.core.Auth
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * 同期API実行クラス.
 */
object SynchronizeApiManager : ApiReceiver, SynchronizeApiManagerInterface {

    override var loading = false

    @VisibleForTesting
    var service: SynchronizeApi?= null

    @VisibleForTesting
    internal fun getHelper() = SynchronizeHelper.get()

    /**
     * 同期メソッド.
     * 指定が無い場合は同期処理完了後の処理をしない.
     *
     * @param listener 同期後の処理
     */
    fun synchronize(listener: Callback? = null) {
        // A call made while loading is true skips both the layout fetch and the server sync.
        if (loading) return

        // cassetteの同期（レイアウトの取得）
        CassetteLayoutRepository.syncFetchBottomTabLayouts(false)

        // 同期許可されていない場合は最苦同期しない
        if (!isAllowed()) {
            // When sync is not allowed, the helper is told no sync is needed and the listener is
            // never called.
            getHelper().notRequired()
            return
        }

        // 以下最苦同期を行う
        service = ApiServiceFactory.createServiceFor(SynchronizeApi::class.java)

        // external_token含める
        val response = SharedPreferencesManager.getInstance().originalResponse
        // A missing stored response or token leads to an empty string being sent, not to skipping
        // the request.
        val externalToken = response?.externalToken ?: ""

        // 同期をおこなう
        service!!.synchronize(externalToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponseEmptyContentSimpleObserver(this) {
                    override fun onRequestSuccess() {
                        listener?.onSuccess()
                    }

                    override fun onRequestError(error: MGReError) {
                        listener?.onFail(error)
                    }
                })
    }

    /**
     * 同期メソッド.
     */
    override fun synchronize() {
        synchronize(null)
    }

    override fun isAllowed(): Boolean {
        // Both checks must pass: Auth must report a guest-regular or provisional-regular type, and
        // AccountManager must report a regular account. For example, a guest-regular type whose
        // account is not regular returns false.
        if (!Auth.isGuestRegularType() && !Auth.isProvisionalRegularType()) return false
        if (!AccountManager.isRegular()) return false
        return true
    }

    /**
     * 最苦同期用コールバック.
     */
    interface Callback {
        fun onSuccess()
        fun onFail(error: MGReError)
    }
}
