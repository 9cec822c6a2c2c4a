/*
 * Passes analytics calls from page JavaScript to the app's tracking and Firebase clients. The
 * `@JavascriptInterface` marks expose each method to script once an instance is registered on a
 * WebView. Screen views are posted to the main looper. Events and user properties run on whatever
 * thread the bridge calls from.
 */
package jp.tallevel.webview.ui.base

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.FirebaseAnalyticsClient
import jp.tallevel.core.manager.ga.GAManagerInterface

class AnalyticsWebInterfaceImpl @JvmOverloads constructor(private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()) : AnalyticsWebInterface {

    /**
     * Fetched once, when the object is constructed.
     */
    private val firebaseAnalyticsClient = FirebaseAnalyticsClient.getInstance()

    @JavascriptInterface
    override fun sendScreenName(screenName: String) {
        // Tracking runs later on the main thread, so this call returns before the screen view is
        // recorded.
        Handler(Looper.getMainLooper())
            .post { gaManager.trackingPage(ScreenView(screenName, EA_SCREEN_LABEL)) }
    }

    @JavascriptInterface
    override fun sendEvent(category: String, action: String, label: String?, value: String?) {
        // `label` and `value` may be null and are passed on as they are.
        gaManager.trackingEvent(Event(category, action, label, value))
    }

    @JavascriptInterface
    override fun setUserProperty(name: String, value: String) {
        firebaseAnalyticsClient.setProperty(name, value)
    }

    companion object {
        /**
         * Fixed label attached to every screen view sent from a page.
         */
        private const val EA_SCREEN_LABEL = "webview"
    }
}
