/*
 * Unwraps deeplinks that carry a web URL in a query parameter and opens that URL; getDeeplink
 * builds such a link. onTargetUri checks the host against the string resource from getTargetUriId,
 * then reads the URL parameter and gets an activity from the UriPageMoveListener. It copies every
 * other query parameter onto the URL and passes the result to
 * MGReWebHandler.openWebSiteViaDeeplink. get() creates one shared instance lazily.
 */
package jp.tallevel.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

open class EcbeingWebViewDeeplinkModule: UriModelListener {

    companion object {
        private var mInstance: EcbeingWebViewDeeplinkModule? = null
        /**
         * The unlocked read skips the lock once the instance exists, and the second read inside
         * the lock stops two threads that both saw null from creating two instances.
         */
        fun get(): EcbeingWebViewDeeplinkModule {
            var instance = mInstance
            if (instance == null) {
                synchronized(this) {
                    instance = mInstance
                    if (instance == null) {
                        instance = EcbeingWebViewDeeplinkModule()
                        mInstance = instance
                    }
                }
            }
            return instance!!
        }

        /**
         * Names of parameters that are not copied onto the opened URL; it holds only the key that
         * carries the URL itself.
         */
        private val reservedQueryParameterNames: List<String> =
            listOf(ResourceUtils.getString(R.string.webview_deeplink_url_parameter_key))
    }

    val targetUrlScheme: String
        get() {
            return UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)
        }

    /**
     * Builds the scheme, the host, then ?key=url, with url inserted as given; returns null if
     * parsing throws.
     */
    fun getDeeplink(url: String): Uri? = runCatching {
        Uri.parse(
            targetUrlScheme + "?" + ResourceUtils.getString(R.string.webview_deeplink_url_parameter_key) + "=" + url)
    }.getOrNull()

    override fun getTargetUriId(): Int {
        return R.string.app_host_ecbeing_webview
    }

    override fun getTargetDetailIntent(activity: Activity?, host: String?, uriDetailId: String?): Intent? {
        // Not needed for this module.
        return null
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener?,
        host: String?,
        uri: Uri?
    ): Boolean {
        // Check whether the URI's host is matched with targetUriId
        if (ResourceUtils.getString(targetUriId) != host) {
            // False tells the caller this module does not handle the URI; every later path returns
            // true, so a matched host counts as handled even when nothing opens.
            return false
        }

        // Get a deeplink url from query parameter of the received URI
        if (uri == null) {
            MGReLogger.w("uri is null")
            return true
        }
        val deeplinkUrl = runCatching {
            uri.getQueryParameter(ResourceUtils.getString(R.string.webview_deeplink_url_parameter_key))
        }.getOrNull()

        if (deeplinkUrl == null) {
            MGReLogger.w("invalid deeplink url parameter format")
            return true
        }

        val activity = runCatching {
            uriPageMoveListener?.activity
        }.getOrNull()

        if (activity == null) {
            MGReLogger.w("cannnot get uriPageMoveListener's activity")
            return true
        }

        // Get other query parameters in the URI then add them into the deeplink.
        val forwardedParameterNames: List<String>? = uri.queryParameterNames
            ?.filterNot { reservedQueryParameterNames.contains(it) }

        // If the incoming URI has the URL parameter plus ref=x, ref=x is appended to the opened
        // URL's own query; getQueryParameter gives decoded values, and a repeated name is
        // forwarded once with its first value.
        val targetUri = if (forwardedParameterNames == null) {
            // No query parameter names are available.
            Uri.parse(deeplinkUrl)
        } else {
            Uri.parse(deeplinkUrl).buildUpon().apply {
                forwardedParameterNames.forEach {
                    appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }.build()
        }

        MGReWebHandler.openWebSiteViaDeeplink(activity, targetUri)
        return true
    }

}
