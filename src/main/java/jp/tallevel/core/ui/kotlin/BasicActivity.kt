/*
 * Activity base that adds analytics helpers, sending screen views and events to the GA manager
 * taken from MGReBaseApplication.
 */
package jp.tallevel.core.ui.kotlin

import androidx.databinding.ViewDataBinding
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.GAManagerInterface

/**
 * Fragmentを使わず、レイアウトだけを表示するActivity
 */
abstract class BasicActivity<B : ViewDataBinding> : ActivityBase<B>() {

    /**
     * Public and mutable, so the manager can be replaced after construction.
     */
    var gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()

    protected fun sendScreen(screenView: ScreenView, faScreenName: String? = null) {
        gaManager.trackingPage(screenView, faScreenName)
    }

    protected fun sendEvent(event: Event, faAutoSend: Boolean = true) {
        gaManager.trackingEvent(event, faAutoSend)
    }
}
