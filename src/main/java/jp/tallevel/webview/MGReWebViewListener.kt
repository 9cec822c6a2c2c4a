/*
 * Declares the callbacks through which app code customizes a WebView screen: page lifecycle,
 * authentication, SSO data, URL overriding, JavaScript dialogs, windows, permissions, request
 * interception and custom events. Every method has a default body, so an implementation overrides
 * only the hooks it needs. A bare implementation supplies empty lists, returns false from every
 * Boolean hook and null from shouldInterceptRequest.
 */
package jp.tallevel.webview

import android.net.http.SslError
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.MGReWebViewBasicAuth
import jp.tallevel.webview.ui.MGReWebViewFragment

interface MGReWebViewListener {
    /**
     * WebViewでロード開始時に実行される処理
     */
    fun onPageStarted(view: WebView, url: String) {}

    /**
     * WebViewでロード完了時に実行される処理
     */
    fun onPageFinished(view: WebView, url: String) {}

    /**
     * WebViewでローディングエラーが発生した場合の処理
     */
    fun onReceivedError(view: WebView, url: String, error: WebResourceError?) {}

    /**
     * Basic認証の情報を返す
     * WebViewDomainSettingでsecureをtrueにしている場合に、Basic認証をかける必要がある時に指定
     * Debugサーバーの認証にこの処理を利用してください。全ユーザーに共通の値を利用する場合のみ使用してください。
     */
    fun getBasicAuthList(): List<MGReWebViewBasicAuth> {
        // The default supplies no credentials.
        return emptyList()
    }

    /**
     * SSOの情報を返す
     */
    fun getSsoList(): List<MGReSso> {
        // Entries have the shape MGReSsoUtils.getMGReInputSso merges; the default supplies none.
        return emptyList()
    }

    /**
     * Uriのロードをオーバーライドする時に実行する処理
     * @return Boolean WebView側の処理を中断する場合にはtrueを返す
     */
    fun onOverrideUriLoading(view: WebView, url: String): Boolean {
        return false
    }

    /**
     * 独自スキーム等を外部アプリを使ってリンクを開く場合にトリガーされる
     */
    fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        return false
    }

    /**
     * SSL validation errorを許可する場合に使用する
     * @return Boolean trueを返すとエラーをスキップし、falseを返すとエラーをハンドリング、出力する
     */
    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?): Boolean {
        return false
    }

    /**
     * 認証ダイアログがリクエストされた場合に、アプリ側で・認証をする場合に使用する
     */
    fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String
    ): Boolean {
        return false
    }

    /**
     * WebViewレイアウト前、WebView初期化時に実行される処理
     */
    fun onWebViewInitialize(view: WebView, url: String): Boolean {
        return false
    }

    /**
     * Same parameters and false default as onWebViewInitialize, but a separate hook, so overriding
     * one leaves the other at its default.
     */
    fun onWebViewInitializeToDisableSso(view: WebView, url: String): Boolean {
        return false
    }

    /**
     * WebViewの左下に表示するナビゲーションのタイプを指定する
     * break, close, reloadの中から指定する
     */
    fun getNavigationType(): MGReWebViewNavigationType {
        // The default is NAVIGATION_BACK, not UNDEFINED, so implementers that don't override get
        // back navigation.
        return MGReWebViewNavigationType.NAVIGATION_BACK
    }

    /**
     * WebViewFragment生成時に実行される処理
     */
    fun onFragmentCreate(fragment: MGReWebViewFragment) {}

    /**
     * WebViewリロード時に実行されるメソッド
     */
    fun onReload(view: WebView?, url: String): Boolean {
        return false
    }

    /**
     * Receives the JsResult, so an implementation that returns true holds the object for
     * confirming or cancelling the dialog itself.
     */
    fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return false
    }

    /**
     * resultMsg is the Message a new-window request carries; the default ignores it and returns
     * false.
     */
    fun onCreateNewWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        return false
    }

    fun onCloseWindow(window: WebView?): Boolean {
        return false
    }

    fun postMessage(message: String, view: WebView?): Boolean {
        return false
    }

    fun focusLoginId(view: WebView?): Boolean {
        return false
    }

    fun onPermissionRequest(view: WebView?, request: PermissionRequest?): Boolean {
        return false
    }

    /**
     * Returns a factory rather than a response: null means no replacement, while a lambda defers
     * building the response until it is invoked and may itself yield null. defaultResponse is
     * passed in for reference.
     */
    fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
        defaultResponse: WebResourceResponse?
    ): (() -> WebResourceResponse?)? {
        return null
    }

    fun onCustomEventReceived(view: WebView?, event: CustomEvent): Boolean {
        return false
    }
}
