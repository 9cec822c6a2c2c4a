/*
 * Adds login autofill and credential capture to a web view. onWebViewInitialize exposes a
 * JavaScript interface. On the login page, onPageFinished adds a focus hook that calls back into
 * focusLoginId, which fills the form only after biometric success. When the form is POSTed to the
 * login post URL, shouldInterceptRequest reads the field values through JavaScript and offers a
 * dialog to save them. The URL and selector settings are fetched again on each access.
 */
package jp.tallevel.webview.ec

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.biometric.MGReBiometricManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.ui.base.MGReWebviewInterfaceImpl

import org.json.JSONObject
import org.json.JSONTokener

/**
 * WebViewの読み込み時に処理をしたい場合はMGReWebViewListenerを実装したクラスを作成する
 * NOTE: このクラスではログインURLへの認証情報自動補完処理のみを記述すること
 */
open class MGReWebLoginWebViewListener(
	private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
	private val resourceUtils: ResourceUtils = ResourceUtils,
	private val mgreWebLoginUtil: MGReWebLoginUtil = MGReWebLoginUtil,
	private val biometricManager: MGReBiometricManager = MGReBiometricManager.get(),
	private val mgreViewUtils: MGReViewUtils = MGReViewUtils,
): MGReWebViewListener {

	/**
	 * A getter rather than a stored value, so debug preference changes take effect without
	 * rebuilding the listener.
	 */
	private val webLoginUrl: String
		get() = mgreWebLoginUtil.getWebLoginUrl()

	private val webLoginPostUrl: String
		get() = mgreWebLoginUtil.getWebLoginPostUrl()

	private val idForm: String
		get() = mgreWebLoginUtil.getIdQuerySelector()

	private val passwordForm: String
		get() = mgreWebLoginUtil.getPasswordQuerySelector()

	override fun onWebViewInitialize(
		view: WebView,
		url: String
	): Boolean {
		// Register web content interface for handling interactions
		MGReWebviewInterfaceImpl(this@MGReWebLoginWebViewListener, view).also {
			// This name must match window.MGReWebviewInterface in the script injected by
			// onPageFinished.
			view.addJavascriptInterface(it, "MGReWebviewInterface")
		}

		return false
	}
	override fun onPageFinished(view: WebView, url: String) {
		super.onPageFinished(view, url)

		if (mgreWebLoginUtil.shouldAutoCompleteAccountInfo(url)) {
			// Only the focus hook is installed here; values are filled later, in focusLoginId.
			val javaScriptCode = """
                document.querySelector(`$idForm`).addEventListener('focus', function() {
                    if (window.MGReWebviewInterface) {
                        // Call Android interface
                        window.MGReWebviewInterface.focusLoginId();
                    }
                }, false);
                """.trimIndent()
			view.evaluateJavascript(javaScriptCode, null)
		}
	}

	/**
	 * IDとPWをアクションから入手する
	 * @param view WebView?
	 * @param request WebResourceRequest?
	 * @param defaultResponse WebResourceResponse?
	 * @return Function0<WebResourceResponse?>
	 */
	override fun shouldInterceptRequest(
		view: WebView?,
		request: WebResourceRequest?,
		defaultResponse: WebResourceResponse?
	): Function0<WebResourceResponse?>? {
		// Returning null here, instead of a function, gives no response supplier.
		if (view == null || request == null) return null

		// アカウント保存機能が有効か否か
		if (!mgreWebLoginUtil.getSaveWebLoginAccountEnabled()) {
			return null
		}
		val url = request.url.toString()

		// ログインページで動作させた場合のみ、下記の処理に入る
		if (url.startsWith(webLoginPostUrl) && (request.method == "POST")) {
			// Posted to the view's UI thread, because evaluateJavascript must run there.
			view.post {
				val javaScriptCode = """
                    var idValue = document.querySelector(`$idForm`).value;
                    var passwordValue = document.querySelector(`$passwordForm`).value;

                    idValue + "&" + passwordValue;
                """.trimIndent()

				// The script's last expression comes back JSON-encoded, e.g. id "a" and password
				// "b&c" arrive as "\"a&b&c\"".
				view.evaluateJavascript(javaScriptCode) { result ->
					// JSON文字列として返される結果をデコードする
					val cleanedResult = (JSONTokener(result).nextValue() as? String) ?: result.removeSurrounding("\"")

					// パスワードに含まれる「&」で分割しないよう、最初の「&」のみで分割する
					val (id, password) = cleanedResult.split("&", limit = 2).let {
						// "a&b&c" yields id "a" and password "b&c". Input with no "&" gives a null
						// password, which shouldSaveWebLoginAccount rejects.
						it.getOrNull(0) to it.getOrNull(1)
					}

					// ユーザの入力したアカウント情報が保存可能か否かを判定
					// 入力されたアカウント情報が正しいか否かの判定はしていない
					if (mgreWebLoginUtil.shouldSaveWebLoginAccount(view.context, id, password)) {
						// 保存確認のダイアログを表示し、保存する
						showDialog(
							view,
							resourceUtils.getString(R.string.save_web_login_account_dialog_message),
							resourceUtils.getString(R.string.save_web_login_account_dialog_positive_button),
							resourceUtils.getString(R.string.save_web_login_account_dialog_negative_button),
							object : AlertDialogFragment.DialogListener {
								override fun onPositiveButtonClick() {
									// Saving happens only when the positive button is pressed; the
									// negative button discards the values.
									mgreWebLoginUtil.saveWebLoginAccount(id, password)
								}

								override fun onNegativeButtonClick() {}
							}
						)
					}
				}
			}
		}
		// Always hands back the default response, so the POST proceeds unchanged while capture
		// runs asynchronously.
		return {
			defaultResponse
		}
	}

	// InputのIDにフォーカス時、生体認証を行う
	override fun focusLoginId(view: WebView?): Boolean {
		if (view == null) return false
		// Returns true once the prompt has been requested; filling happens only in the success
		// callback.
		biometricManager.processBiometricAuthentication(
			context = view.context,
			callback = object : MGReBiometricManager.BiometricsCallback {
				override fun onAuthenticationSucceeded() {
					// 現在表示中のページがログインURLの場合のみ自動入力する
					val currentUrl = view.url ?: return
					// Checked again, because the page may have navigated while the prompt was
					// shown.
					if (!mgreWebLoginUtil.shouldAutoCompleteAccountInfo(currentUrl)) return
					// JSONObject.quote escapes each stored value into a JavaScript string literal,
					// so quotes or backslashes in a password do not end the assignment.
					val webLoginInfo = mgreWebLoginUtil.getWebLoginAccountInfo()
					// 保存値はJSの文字列リテラルとしてエスケープして埋め込む
					val javaScriptCode = """
                       document.querySelector(`$idForm`).value = ${JSONObject.quote(webLoginInfo?.id.toString())};
                       document.querySelector(`$passwordForm`).value = ${JSONObject.quote(webLoginInfo?.password.toString())};
                    """.trimIndent()
					view.evaluateJavascript(javaScriptCode, null)
				}

				// Errors and failed attempts leave the fields untouched.
				override fun onAuthenticationError(errorCode: Int, errorString: String) {}
				override fun onAuthenticationFailed() {}
			}
		)
		return true
	}

	private fun showDialog(view: WebView, message: String, positiveString: String, negativeString: String, callback: AlertDialogFragment.DialogListener) {
		// Without a fragment manager no dialog appears, so the entered account is not saved.
		val fm = mgreViewUtils.getFragmentManager(view.context) ?: return
		val alertDialogFragment = AlertDialogFragment.newInstance(null, message, positiveString, negativeString, callback)
		alertDialogFragment.showDialog(fm, alertDialogFragment.tag)
	}

}
