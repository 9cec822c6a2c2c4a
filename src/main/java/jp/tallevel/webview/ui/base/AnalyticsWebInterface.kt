/*
 * Declares the analytics calls a web page can make: screen names, events and user properties.
 */
package jp.tallevel.webview.ui.base

interface AnalyticsWebInterface {
    fun sendScreenName(screenName: String)
    fun sendEvent(category: String, action: String, label: String?, value: String?)
    fun setUserProperty(name: String, value: String)

    companion object {
        const val TAG = "AnalyticsWebInterface"
    }
}
