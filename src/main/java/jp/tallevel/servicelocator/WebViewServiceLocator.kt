/*
 * Builds the ordered list of extra listeners attached to the in-app web view from runtime feature
 * switches. Order is unisize, FutureShop SSO, Ecbeing, Amazon Pay, saved web login, and then the
 * default downloader and JS listeners. Implementations can override either list builder or the
 * base listener.
 */
package jp.tallevel.servicelocator

import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.ec.FutureShopUtils
import jp.tallevel.webview.ec.MGReAmazonPayWebViewListener
import jp.tallevel.webview.ec.MGReWebLoginUtil
import jp.tallevel.webview.ec.MGReWebLoginWebViewListener
import jp.tallevel.webview.ec.ecbeing.EcbeingUtils
import jp.tallevel.webview.ec.unisize.MGReUnisizeWebViewListener
import jp.tallevel.webview.ui.base.MGReDefaultDownloaderWebViewListener
import jp.tallevel.webview.ui.base.MGReDefaultJsWebViewListener

interface WebViewServiceLocator {

    /**
     * The getter creates a new anonymous listener relying on all interface defaults each time it
     * is read.
     */
    val mGReWebViewListener: MGReWebViewListener
    get() = object : MGReWebViewListener {

    }

    fun getAddOnMGReWebViewListeners(): List<MGReWebViewListener> {
        val listeners = mutableListOf<MGReWebViewListener>()
        if (MGReUnisizeWebViewListener.enableByDefault) {
            listeners.add(MGReUnisizeWebViewListener())
        }
        if (FutureShopUtils.useFutureShopSso) {
            // createListener may return null even when SSO is on; nothing is added then.
            FutureShopUtils.createListener()?.let { listeners.add(it) }
        }

        if (EcbeingUtils.get().isEnabled) {
            // Both the factory and its result are nullable, so an enabled Ecbeing setup can still
            // contribute no listener.
            EcbeingUtils.get().createWebViewListener?.invoke()?.let {
                listeners.add(it)
            }
        }

        // Amazon Pay is added unconditionally.
        listeners.add(MGReAmazonPayWebViewListener())

        if (MGReWebLoginUtil.getSaveWebLoginAccountEnabled()) {
            listeners.add(MGReWebLoginWebViewListener())
        }

        // Defaults go last, so overriding getAddOnDefaultMGReWebViewListeners changes only the
        // tail of this list.
        listeners.addAll(getAddOnDefaultMGReWebViewListeners())
        return listeners
    }

    fun getAddOnDefaultMGReWebViewListeners(): List<MGReWebViewListener> {
        val listeners = mutableListOf<MGReWebViewListener>()
        if (MGReDefaultDownloaderWebViewListener.enableByDefault) {
            listeners.add(MGReDefaultDownloaderWebViewListener())
        }
        listeners.add(MGReDefaultJsWebViewListener())
        return listeners
    }
}
