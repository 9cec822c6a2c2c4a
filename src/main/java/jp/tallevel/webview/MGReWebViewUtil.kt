/*
 * Helpers for WebView pages. isSameDomain treats two URLs as matching when one host equals the
 * other or is a subdomain of it. handleBasicAuth answers a login challenge with the first
 * credential entry whose domain matches in that way. injectCookies expires every cookie already
 * stored for a URL before it sets the new ones. Nothing is kept between calls, and the
 * CookieManager defaults to the shared instance but can be passed in.
 */
package jp.tallevel.webview

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReWebViewBasicAuth

object MGReWebViewUtil {
// region: MGReWebViewUtil

    fun isSameDomain(url1: String?, url2: String?): Boolean {
        if (url1 == null || url2 == null) {
            return false
        }
        try {
            if (url1 == "https://" || url2 == "https://") {
                return false
            } else if (url1 == "http://" || url2 == "http://") {
                return false
            }
            // A string with no scheme, such as "example.com", is taken as a bare host; otherwise
            // only the host part of the parsed URL is compared.
            val host1 = if (Uri.parse(url1).scheme.isNullOrEmpty()) url1
                        else Uri.parse(url1).host
            val host2 = if (Uri.parse(url2).scheme.isNullOrEmpty()) url2
                        else Uri.parse(url2).host
            if (host1 == null || host2 == null) {
                return false
            }
            // The longer host is checked against the shorter. For "shop.example.com" and
            // "example.com", the first ends with ".example.com", so the result is true;
            // "badexample.com" does not match, because the leading dot is required.
            val target = (if (host1.length > host2.length) host1 else host2)
            val pattern = (if (host1.length > host2.length) host2 else host1)
            if (target == pattern) {
                return true
            }
            return target.endsWith(if (pattern.startsWith(".")) pattern else ".$pattern")
        } catch (e: Exception) {
            MGReLogger.d("uri parse error: $e")
            return false
        }
    }

    fun handleBasicAuth(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String,
            list: List<MGReWebViewBasicAuth>
    ): Boolean {
        // Entries are tried in list order, and the first domain match supplies the credentials. A
        // result of false tells the caller that no entry applied.
        list.forEach {
            if (isSameDomain(host, it.domain)) {
                MGReLogger.d("handleBasicAuth: user=${it.username}, domain=${it.domain}, given host=$host")
                handler.proceed(it.username, it.password)
                return true
            }
        }
        return false
    }

    fun injectCookies(
            url: String,
            webview: WebView,
            cookies: List<MGReCookie>,
            cookieManager: CookieManager = CookieManager.getInstance()
    ) {
        // An empty list leaves the existing cookies untouched rather than clearing them.
        if (cookies.isEmpty()) return
        cookieManager.setAcceptThirdPartyCookies(webview, true)
        // The old cookies for the URL are expired first, so only the given ones remain afterwards.
        removeCookie(url, cookieManager)
        cookies.forEach {
            cookieManager.setCookie(url, it.cookieString)
        }
        // flush writes the cookie store to persistent storage, so the new cookies are not lost if
        // the process ends.
        cookieManager.flush()
    }

    fun removeCookie(url: String, cookieManager: CookieManager = CookieManager.getInstance()) {
        val cookieStr = cookieManager.getCookie(url) ?: return
        // A stored value such as "a=1; b=2" splits on ';', and the text before each '=' is kept as
        // the cookie name.
        val keys = cookieStr.split(";").map{ it.substringBefore("=") }
        keys.forEach {
            MGReLogger.d("remove cookie: key=$it")
            // Each name is rewritten with an expiry date in 1970, which makes the cookie store
            // drop it.
            cookieManager.setCookie(url, "$it='';expires=Thu, 01 Jan 1970 00:00:00 GMT")
        }
    }

// endregion: MGReWebViewUtil
}
