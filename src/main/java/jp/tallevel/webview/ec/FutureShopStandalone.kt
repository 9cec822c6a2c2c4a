/*
 * Loads a Future Shop SSO page in an offscreen web view, reads a JSON member block from the
 * finished page with JavaScript, and emits the parsed id through a Single. A second path sends an
 * id to the attach API. When the response links to an account other than the stored one, that
 * account is saved, cached information and the unread count are refreshed, the device registration
 * is updated and the main activity restarts. The companion object holds a loading flag, the last
 * attached id and the user it was sent for, all shared by every instance, so a repeated id for the
 * same user is not sent again.
 */
package jp.tallevel.webview.ec

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.util.concurrent.atomic.AtomicBoolean

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CoreAttachApi
import jp.tallevel.api.repository.core.attachCode
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNPROCESSABLE_ENTITY
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.network.MGReNetworkErrorCase
import jp.tallevel.core.error.network.DISCONNECTED
import jp.tallevel.core.error.network.UNREACHABLE
import jp.tallevel.core.error.network.UNSPECIFIED
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.RequestRefreshUnreadCountEvent
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.CoreAttach
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ui.MGReWebView

/**
 * Class to get the custom id that is used to send between Future Shop and app and set it to the current user
 */
class FutureShopStandalone(
    private val application: MGReBaseApplication = MGReBaseApplication.getInstance(),
    private val accountManager: AccountManager = AccountManager.getInstance(),
    private val deviceManager: DeviceRegisterManager = DeviceRegisterManager,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val api: CoreAttachApi = ApiServiceFactory.createServiceFor(CoreAttachApi::class.java),
    private val apiReceiver: ApiReceiver = object : ApiReceiver {
        /**
         * Backed by the companion's AtomicBoolean, so every instance using this default receiver
         * shares one loading flag.
         */
        override var loading: Boolean
            get() = atomicLoading.get()
            set(value) {
                atomicLoading.set(value)
            }
    }
) : ApiReceiver by apiReceiver {

    companion object {
        private val atomicLoading = AtomicBoolean(false)

        /**
         * The stored user code at the time oldId was recorded; when it no longer matches the
         * current user code, oldId is cleared so the same id can be sent for the new user.
         */
        var currentUser: String? = null
        /**
         * The last successfully attached id; a request with an equal id is rejected by attachUser
         * or skipped by sendToTenant.
         */
        var oldId: String? = null
    }

    // Nothing runs until subscription, and the web view is created on the subscribing thread,
    // which must be the main thread as Android requires for WebView. The Single ends only from the
    // client callbacks below.
    fun getMemberIdSingle(context: Context, fsSecret: FutureShopSecret): Single<GetFsIdResult> =
        Single.create { emitter ->
            val webView = MGReWebView(context).apply {
                // The client is installed before the page is initialized so that the first load's
                // finish and error callbacks reach this emitter.
                webViewClient = createWebViewClient(this, emitter)
            }
            val futureShopDomain = "https://${ResourceUtils.getString(R.string.future_shop_target_domain)}"
            val futureShopSso = FutureShopUtils.getFutureShopSso(fsSecret)
            FutureShopWebViewListener(futureShopSso).onWebViewInitialize(
                webView,
                futureShopDomain
            )
        }

    private fun createWebViewClient(
        webView: MGReWebView,
        emitter: SingleEmitter<GetFsIdResult>
    ) = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            // Runs on every page finish, including redirects. The callback gets the script result
            // serialized as a JSON value, so a string arrives quoted and escaped. A page without
            // the element yields no id and fails the Single with Error.Empty.
            webView.evaluateJavascript("document.querySelector('#mgre-ec-member-info').innerText;") { s ->
                val fsStandAloneData = toDataObject(s)
                val id = fsStandAloneData?.id
                if (id.isNullOrEmpty()) {
                    // Logs a stack trace at debug level without letting the exception escape.
                    kotlin.runCatching {
                        throw(IllegalArgumentException("id must not be null"))
                    }.onFailure(MGReLogger::d)
                    // isDisposed is also true once this Single has already succeeded or failed, so
                    // a later page finish cannot emit a second time.
                    if (!emitter.isDisposed) emitter.onError(Error.Empty)
                    return@evaluateJavascript
                }

                if (!emitter.isDisposed) {
                    // id is smart-cast to non-null here; the membership card number may still be
                    // null.
                    val result = FsStandaloneData(id, fsStandAloneData.membershipCardNo)
                    emitter.onSuccess(GetFsIdResult.Success(result))
                }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Failures of images, scripts and other subresources are ignored; only a failure of
            // the main page ends the Single.
            if (request?.isForMainFrame != true) {
                return
            }
            val description = error?.description?.toString()
            MGReLogger.d("error received: $description")
            if (!emitter.isDisposed) {
                // A host lookup failure maps to DISCONNECTED and a connect failure to UNREACHABLE.
                // Any other code keeps the web view's description, or a generic message when the
                // description is null.
                val mgreError = when (error?.errorCode) {
                    WebViewClient.ERROR_HOST_LOOKUP ->
                        MGReNetworkError(
                            MGReNetworkErrorCase.DISCONNECTED,
                            ResourceUtils.getString(R.string.error_network)
                        )

                    WebViewClient.ERROR_CONNECT ->
                        MGReNetworkError(
                            MGReNetworkErrorCase.UNREACHABLE,
                            ResourceUtils.getString(R.string.error_unconnected)
                        )

                    else -> {
                        MGReNetworkError(
                            MGReNetworkErrorCase.UNSPECIFIED,
                            description ?: ResourceUtils.getString(R.string.error_general)
                        )
                    }
                }
                emitter.onError(Error.NetworkError(mgreError))
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class FsStandaloneData(
        @Json(name = "id")
        val id: String,
        @Json(name = "membership_card_no")
        val membershipCardNo: String?
    )

    // Strips one level of escaping and the surrounding quotes. For example, the quoted value
    // "{\"id\":\"A1\"}" loses its backslashes, then its outer quotes, and becomes {"id":"A1"}. Any
    // parse failure is logged as a warning and returns null.
    internal fun toDataObject(innerText: String): FsStandaloneData? {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(FsStandaloneData::class.java)
        return kotlin.runCatching {
            // innerText comes back as an escaped JSON string literal, so strip the escaping first
            val jsonStr = innerText.replace("\\n", "")
                .replace("\\", "")
                .replace("\"{", "{")
                .replace("}\"", "}")
                .trim()
            return@runCatching adapter.fromJson(jsonStr)
        }.onFailure { MGReLogger.w(it) }.getOrNull()
    }

    fun toDataObjectForTesting(innerText: String): FsStandaloneData? = toDataObject(innerText)

    // Returns an error-only Single when the id is blank, while loading, or when the id equals
    // oldId for the same user. Otherwise it returns the attach request for the caller to subscribe
    // to. This method never updates oldId or currentUser itself.
    fun attachUser(id: String?): Single<ApiResponse<CoreAttach>> {
        if (id.isNullOrBlank() || loading) {
            return Single.error(Error.Empty)
        }
        // Example: oldId "A1" was recorded for user "u1", and the stored user code is now "u2", so
        // oldId is cleared and "A1" may be sent again.
        if (currentUser != null && currentUser != getCurrentUserString()) {
            oldId = null
        }
        if (oldId == id) {
            return Single.error(Error.Empty)
        }
        return api.attachCode(id)
    }

    // Returns false when there is no attached user, or when the attached account code equals the
    // stored user code. Otherwise it returns whatever saveAccount reports.
    internal fun save(coreAttach: CoreAttach?): Boolean {
        val attachedUser = coreAttach?.attachedUser ?: return false

        var isSaved = false
        val beforeAccountGKey = accountManager.prefs.userCode
        with(attachedUser) {
            val isSameAccount = beforeAccountGKey == this.account.code
            if (isSameAccount) return@with

            isSaved = accountManager.saveAccount(this.authorization, this.account, this.appConfigurations)
        }

        return isSaved
    }

    // Clearing informationLastUpdatedAt and posting the unread-count event make later screens
    // reload data for the newly saved account.
    internal fun reset() {
        accountManager.prefs.informationLastUpdatedAt = null
        RxEventBus.post(RequestRefreshUnreadCountEvent)
        deviceManager.update()
    }

    private fun restart() {
        deviceManager.update()
        application.activityLocator.mainActivityIntent.apply {
            // NEW_TASK allows starting from the application context, and CLEAR_TASK removes the
            // previous account's activity stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.also {
            application.startActivity(it)
        }
    }

    internal fun getCurrentUserString() = accountManager.prefs.userCode

    // Applies the same checks as attachUser, but returns silently instead of emitting an error. It
    // subscribes on the io scheduler and leaves recording of the id and user to
    // SendToTenantObserver.
    private fun sendToTenant(id: String) {
        if (id.isEmpty()) {
            return
        }
        if (loading) {
            return
        }
        if (currentUser != null && currentUser != getCurrentUserString()) {
            oldId = null
        }
        if (oldId == id) {
            return
        }

        api.attachCode(id)
            .subscribeOn(schedulers.io())
            .subscribe(SendToTenantObserver(this, id))
    }

    /**
     * テナントへのIDの送信結果。送ったIDと利用者を覚え、別のアカウントに紐付いた場合は保存して再起動する
     */
    private class SendToTenantObserver(
        private val standalone: FutureShopStandalone,
        private val id: String
    ) : ApiResponseSingleContentSimpleObserver<CoreAttach, ApiResponse<CoreAttach>>(standalone) {
        override fun onRequestSuccess(content: CoreAttach) {
            // This captures the user code from before save() switches accounts. After a switch,
            // the next call therefore sees a different user and clears oldId.
            currentUser = standalone.getCurrentUserString()
            oldId = id
            if (standalone.save(content)) {
                standalone.reset()
                standalone.restart()
            }
        }

        override fun onRequestError(error: MGReError) {
            MGReLogger.w(error)
        }
    }

    sealed class GetFsIdResult {
        data class Success(val fsStandaloneData: FsStandaloneData) : GetFsIdResult()
        data class Failure(val error: Error) : GetFsIdResult()
    }

    // Extends Throwable so it can pass through Single.error and emitter.onError while still
    // carrying an MGReError for display.
    sealed class Error(val error: MGReError) : Throwable() {
        data class NetworkError(val mgreError: MGReError) : Error(mgreError)
        /**
         * A singleton, so its message string is resolved once, the first time Empty is accessed.
         */
        object Empty : Error(
            MGReAPIError(
                MGReAPIErrorCase.UNPROCESSABLE_ENTITY,
                ResourceUtils.getString(R.string.failed_to_get_member_id_from_futureshop)
            )
        )
    }
}
