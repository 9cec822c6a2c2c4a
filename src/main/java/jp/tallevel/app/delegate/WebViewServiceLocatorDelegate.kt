/*
 * Extends the default web view listener list with this app's listeners and adds the face listener
 * only when face support is enabled.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.web.AminaWebViewListener
import jp.tallevel.app.web.FaceWebViewListener
import jp.tallevel.app.web.MGReTenantWebViewListener
import jp.tallevel.face.FaceUtils
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.webview.MGReWebViewListener

object WebViewServiceLocatorDelegate: WebViewServiceLocator {

    /**
     * This runs when the object is first used, so the ecbeing listener factory is set before any
     * listener list is built.
     */
    init {
        WebViewServiceLocatorSupporter.initialize()
    }

    override fun getAddOnMGReWebViewListeners(): List<MGReWebViewListener> =
        ArrayList<MGReWebViewListener>().apply {
            // The default listeners come first, followed by the app's listeners in the order
            // added.
            addAll(super.getAddOnMGReWebViewListeners())
            add(AminaWebViewListener())
            add(MGReTenantWebViewListener())
        }.apply {
            if (FaceUtils.useFace) {
                add(FaceWebViewListener())
            }
        }
}
