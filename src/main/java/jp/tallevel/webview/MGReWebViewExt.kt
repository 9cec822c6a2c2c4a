/*
 * Loads a URL as is when no SSO setting matches it. Otherwise it injects that setting's cookies
 * first, then loads the setting's URL with query parameters and headers.
 */
package jp.tallevel.webview

import android.webkit.WebView

import jp.tallevel.webview.datamodel.MGReSso

/**
 * ssoListのうちurlのドメインに合うSSO設定(クエリパラメータ・ヘッダー・Cookie)を付けてurlを読み込む。
 * 合う設定が無い場合はそのまま読み込む。
 */
fun WebView.loadUrlWithSso(url: String, ssoList: List<MGReSso>) {
    val inputSso = MGReSsoUtils.getMGReInputSso(url, ssoList)
    if (inputSso == null) {
        loadUrl(url)
        return
    }
    MGReWebViewUtil.injectCookies(url, this, inputSso.cookies)
    loadUrl(inputSso.urlWithQueryParameters, inputSso.headers)
}
