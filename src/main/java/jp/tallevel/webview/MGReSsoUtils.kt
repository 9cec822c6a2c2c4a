/*
 * Decides whether a URL may be shown in the in-app WebView, and builds SSO-augmented loads for it.
 * Domain rules come from two JSON raw resources parsed with Moshi and from a tenant-domain string
 * resource, and every matcher passes host comparison to MGReWebViewUtil.isSameDomain. The
 * predicates take their settings as defaulted parameters, so callers can inject parsed settings,
 * while the default path re-reads and re-parses the resource on each call. Loading and parsing
 * failures are logged and turned into null or false instead of thrown.
 */
package jp.tallevel.webview

import android.content.Context
import android.net.Uri
import androidx.annotation.RawRes
import com.squareup.moshi.Moshi
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.WebViewDomainSetting
import jp.tallevel.webview.datamodel.WebViewWhiteListDomainSetting

object MGReSsoUtils {
    fun getMGReInputSso(url: String, ssoList: List<MGReSso>): MGReInputSso? {
        val queryParameters = mutableMapOf<String, String>()
        val headers = mutableMapOf<String, String>()
        val cookies = mutableListOf<MGReCookie>()
        var isSetSso = false
        ssoList.forEach { sso ->
            if (MGReWebViewUtil.isSameDomain(url, sso.domain)) {
                queryParameters.putAll(sso.queryParameters)
                headers.putAll(sso.headers)
                cookies.addAll(sso.cookies)
                isSetSso = true
            }
        }
        // A matched entry with empty maps still counts, so the URL is rebuilt and returned.
        if (isSetSso.not()) return null
        try {
            val uriBuilder = Uri.parse(url).buildUpon()
            queryParameters.forEach {
                // appendQueryParameter adds rather than replaces, so a name already in the URL
                // then appears twice.
                uriBuilder.appendQueryParameter(it.key, it.value)
            }
            return MGReInputSso(uriBuilder.build().toString(), headers, cookies)
        } catch (e: Exception) {
            MGReLogger.d("uri parse error: $e")
        }
        return null
    }

    fun getWebViewDomainSetting(context: Context, @RawRes jsonRes: Int = R.raw.webview_domain_setting): WebViewDomainSetting? {
        try {
            // use closes the reader even when parsing throws, and a missing resource id lands in
            // the catch and yields null.
            context.resources.openRawResource(jsonRes).bufferedReader().use {
                return toWebViewDomainSetting(it.readText())
            }
        } catch (e: Exception) {
            MGReLogger.w(e)
            return null
        }
    }

    fun toWebViewDomainSetting(jsonStr: String): WebViewDomainSetting? {
        return try {
            // fromJson can also return null without throwing, for example on a JSON null literal.
            Moshi.Builder().build().adapter(WebViewDomainSetting::class.java).fromJson(jsonStr)
        } catch (e: Exception) {
            MGReLogger.w(e)
            return null
        }
    }

    fun getWebViewWhiteListDomainSetting(context: Context, @RawRes jsonRes: Int = R.raw.webview_white_list,): WebViewWhiteListDomainSetting? {
        try {
            context.resources.openRawResource(jsonRes).bufferedReader().use {
                return toWebViewWhiteListDomainSetting(it.readText())
            }
        } catch (e: Exception) {
            MGReLogger.w(e)
            return null
        }
    }

    fun toWebViewWhiteListDomainSetting(jsonStr: String): WebViewWhiteListDomainSetting? {
        return try {
            Moshi.Builder().build().adapter(WebViewWhiteListDomainSetting::class.java).fromJson(jsonStr)
        } catch (e: Exception) {
            MGReLogger.w(e)
            return null
        }
    }

    fun getMGReTenantDomain(): String? {
        return try {
            ResourceUtils.getString(R.string.mgre_tenant_domain)
        } catch (e: Exception) {
            MGReLogger.w(e)
            return null
        }
    }

    /**
     * The first matching website decides: its sso flag is returned, and later entries for the same
     * host are never consulted.
     */
    fun isSsoSite(url: String, webViewDomainSetting: WebViewDomainSetting? = getDefaultWebViewDomainSetting()): Boolean {
        if (webViewDomainSetting == null) return false
        webViewDomainSetting.websites.forEach { website ->
            if (MGReWebViewUtil.isSameDomain(website.host, url)) {
                return website.sso
            }
        }
        return false
    }

    fun isWebViewSite(url: String, webViewDomainSetting: WebViewDomainSetting? = getDefaultWebViewDomainSetting()): Boolean {
        if (webViewDomainSetting == null) return false
        webViewDomainSetting.webviewDisplayHosts.forEach {
            when {
                // A "*" entry accepts every URL wherever it sits in the list.
                it == "*" -> return true
                MGReWebViewUtil.isSameDomain(it,url) -> return true
                else -> Unit
            }
        }
        return false
    }

    fun isWebViewWhiteListUrl(url: String, webViewWhiteListDomainSetting: WebViewWhiteListDomainSetting? = getDefaultWebViewWhiteListDomainSetting()): Boolean {
        if (webViewWhiteListDomainSetting == null) return false
        webViewWhiteListDomainSetting.webviewWhiteList.forEach {
            when {
                it == "*" -> return true
                MGReWebViewUtil.isSameDomain(it,url) -> return true
                else -> Unit
            }
        }
        return false
    }

    fun isMGReTenantDomain(url: String, mgreTenantDomain: String? = getDefaultMGReTenantDomain()): Boolean {
        return if (mgreTenantDomain == null) {
            return false
        } else {
            MGReWebViewUtil.isSameDomain(mgreTenantDomain, url)
        }
    }

    /**
     * Checks short-circuit in this order; with defaults, isSsoSite and isWebViewSite each parse
     * the domain setting JSON separately, so one call may read it twice.
     */
    fun isMatchWebViewDisplayDomain(url: String): Boolean {
        return when {
            isSsoSite(url) -> true
            isWebViewSite(url) -> true
            isWebViewWhiteListUrl(url) -> true
            isMGReTenantDomain(url) -> true
            else -> false
        }
    }

    /**
     * Uses MGReBaseApplication.appContext, so callers need not supply a Context.
     */
    fun getDefaultWebViewDomainSetting() : WebViewDomainSetting? {
        return getWebViewDomainSetting(MGReBaseApplication.appContext)
    }
    fun getDefaultWebViewWhiteListDomainSetting() : WebViewWhiteListDomainSetting? {
        return getWebViewWhiteListDomainSetting(MGReBaseApplication.appContext)
    }
    fun getDefaultMGReTenantDomain(): String? {
        return getMGReTenantDomain()
    }
}
