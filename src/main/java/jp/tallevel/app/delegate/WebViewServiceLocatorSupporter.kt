/*
 * Registers a factory that creates a new EcbeingWebViewListener each time it is invoked.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.web.EcbeingWebViewListener
import jp.tallevel.webview.ec.ecbeing.EcbeingUtils

object WebViewServiceLocatorSupporter {
    fun initialize() {
        EcbeingUtils.get().createWebViewListener = { EcbeingWebViewListener() }
    }
}
