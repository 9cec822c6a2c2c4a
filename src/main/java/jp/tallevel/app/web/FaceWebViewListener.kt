/*
 * Handles face-domain pages and registered face-token URIs inside a WebView. Pages on the face SSO
 * domain are loaded with an SSO entry that carries the stored face token as a header. A registered
 * URI's token query parameter is attached through FaceAccountManager. On success the account and
 * face token are saved, the cart is updated and the device token registered, and only then is the
 * main screen restarted as a fresh task. A failed attach shows a non-cancelable alert whose
 * positive button opens the account connection screen.
 */
package jp.tallevel.app.web

import android.content.Intent
import android.net.Uri
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import jp.tallevel.app.MyApplication
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.manager.FaceAccountManager
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.face.FaceUtils
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewUtil
import jp.tallevel.webview.loadUrlWithSso
import jp.tallevel.webview.datamodel.MGReSso

/**
 * The isNewAccount default is evaluated once, at construction, so it keeps the authorization state
 * from before any attach and is read later by moveToMain.
 */
open class FaceWebViewListener(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val isNewAccount: Boolean = !AccountManager.isAuthorized(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
) : MGReWebViewListener {

    override fun onWebViewInitialize(
        view: WebView,
        url: String
    ): Boolean {
        // URLs outside the face SSO domain return false and are not loaded here; only matching
        // URLs go through loadUrlWithSso.
        if (!isMatchDomain(url)) return false
        view.loadUrlWithSso(
            url = url,
            ssoList = getSsoList()
        )
        return true
    }

    override fun getSsoList(): List<MGReSso>
        {
            // Facetoken取得
            val faceToken = prefs.face?.token
            // With no stored token the SSO entry is still returned, but with empty headers; a
            // token "abc" gives {"x-mgre-face-token": "abc"}.
            val headers = when (faceToken) {
                null -> emptyMap()
                else -> mapOf(X_MGRE_FACE_TOKEN to faceToken)
            }
            return listOf(
                MGReSso(
                    domain = FaceUtils.faceSsoDomain,
                    headers = headers
                )
            )
        }

    override fun onOverrideUriLoading(view: WebView, url: String): Boolean {

        val uri = Uri.parse(url)

        // Registered URIs always return true, whatever the later attach outcome, while all other
        // URIs fall through to the default handling.
        return if (FaceUtils.isRegisteredUri(uri)) {
            // SchemeのquearyからFaceToken取得
            val token = uri.getQueryParameter(resourceUtils.getString(R.string.face_webview_scheme_path_token))
            // A missing or blank token shows the failure alert at once and never calls
            // attachToken.
            if (token.isNullOrBlank()) {
                attachFailed(view)
            } else {
                FaceAccountManager.attachToken(
                    token = token,
                    listener = object : FaceAccountManager.AttachTokenCallback {
                        override fun onSuccess(login: Login) {
                            attachSuccess(view, login)
                        }
                        override fun onFail(errorMessage: String) {
                            attachFailed(view)
                        }
                        // Nothing is done on completion because onSuccess and onFail already cover
                        // both outcomes.
                        override fun onComplete() {}
                    }
                )
            }
            true
        } else {
            super.onOverrideUriLoading(view, url)
        }
    }

    private fun attachSuccess(view: WebView, login: Login) {

        val result = LoginResultUtils.toLoginResult(login, null)

        // アカウント保存に失敗した場合
        if (!AccountManager.getInstance().saveAccount(login, result)) {
            showAlert(view, resourceUtils.getString(R.string.error_general))
            return
        }

        // Faceアカウント保存
        FaceAccountManager.saveToken(login.faceResponse)

        // The cart is updated before device registration because navigation to the main screen
        // happens only in that registration's completion callback.
        CartManager.update()

        registerDeviceToken()
    }

    private fun showAlert(view: WebView, message: String) {

        // If the view is not hosted in a FragmentActivity, the alert is skipped silently.
        val activity = MGReViewUtils.getActivity(view) as? FragmentActivity ?: return

        // アラート表示
        AlertDialogFragment.newInstance(
            message = message,
            dialogListener = object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {}
                override fun onNegativeButtonClick() {}
            }
        ).also {
            it.showDialog(
                tag = it.tag,
                manager = activity.supportFragmentManager
            )
        }
    }

    private fun attachFailed(view: WebView) {
        val activity = MGReViewUtils.getActivity(view) as? FragmentActivity ?: return
        // 紐づけ失敗アラート表示
        AlertDialogFragment.newInstance(
            message = resourceUtils.getString(R.string.face_registered_after_attach_is_error_message),
            dialogListener = object : AlertDialogFragment.DialogListener {
                // The positive button sends the user to the account connection screen, and the
                // negative button just closes the dialog.
                override fun onPositiveButtonClick() {
                    showLogin(view)
                }
                override fun onNegativeButtonClick() {}
            }
        ).also { fragment ->
            fragment.isCancelable = false
            fragment.showDialog(
                tag = fragment.tag,
                manager = activity.supportFragmentManager
            )
        }
    }

    private fun showLogin(webView: WebView) {
        val activity = MGReViewUtils.getActivity(webView) as? FragmentActivity ?: return
        activity.startActivity(
            MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent
        )
    }

    private fun registerDeviceToken() {

        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                moveToMain()
            }
        }).registerDeviceToken()
    }

    private fun moveToMain() {

        // アクティビティ遷移
        val intent = MyApplication.getInstance().activityLocator.mainActivityIntent.apply {
            // トップ起動時にトップ以下のアクティビティをすべて削除するフラグ
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.let { intent ->
            if (isNewAccount && resourceUtils.getBoolean(jp.tallevel.app.R.bool.enable_in_store_mode)) {
                MainActivity.setShowLocationDialogFirst(intent)
            }
            intent
        }

        // 現在のアクティビティを破棄
        MyApplication.getInstance().currentActivity?.finish()
        // アクティビティ起動
        MyApplication.getAppContext()?.startActivity(intent)
    }

    private fun isMatchDomain(url: String?): Boolean {
        // A null URL never matches the domain.
        url ?: return false
        return MGReWebViewUtil.isSameDomain(url, FaceUtils.faceSsoDomain)
    }

    companion object {
        private const val X_MGRE_FACE_TOKEN = "x-mgre-face-token"
    }
}
