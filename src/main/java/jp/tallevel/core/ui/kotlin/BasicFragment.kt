/*
 * Fragment base that reports the screen stored through setScreen on every resume, so returning to
 * the Fragment counts again.
 */
package jp.tallevel.core.ui.kotlin

import androidx.databinding.ViewDataBinding
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication

/**
 * Presenterを持たず、レイアウトだけを表示するFragment。[setScreen] の画面は表示のたびに送る
 */
abstract class BasicFragment<B : ViewDataBinding> : ViewDataBindingFragment<B>() {

    private var screenView: ScreenView? = null

    protected fun setScreen(screenView: ScreenView) {
        this.screenView = screenView
    }

    override fun onResume() {
        super.onResume()
        // Nothing is sent until setScreen has been called.
        screenView?.let { MGReBaseApplication.getGAManagerInterface().trackingPage(it, null) }
    }
}
