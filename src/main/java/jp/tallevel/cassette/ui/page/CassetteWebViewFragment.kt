/*
 * A WebView fragment shown as a cassette tab page. Base view setup from onViewCreated is held back
 * until onResume or a side tab selection, whichever comes first. Alert, snackbar, re-login and
 * update hooks only write a debug log. Back-stack and loading-progress changes go to the parent
 * fragment when it implements CassetteTabContainerInterface, and this instance's hashCode
 * identifies the page.
 */
package jp.tallevel.cassette.ui.page

import android.net.Uri
import android.os.Bundle
import android.view.View

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.core.RetryAction
import jp.tallevel.core.databinding.FragmentMgreWebviewBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.webview.MGReBaseWebViewClient
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ui.MGReWebViewFragment

class CassetteWebViewFragment : MGReWebViewFragment(), MGReWebViewViewInterface, CassettePageInterface {

    companion object {
        fun newInstance(uri: Uri, screenView: ScreenView? = null): CassetteWebViewFragment {
            return CassetteWebViewFragment().apply {
                val url = uri.toString()
                arguments = createBundle(url, screenView)
            }
        }
    }

    /**
     * Holds the deferred base onViewCreated. It is set to null after it runs, so it runs once per
     * view creation.
     */
    private var delayedFunc: (() -> Unit)? = null

    override fun onSideTabSelected() {
        delayedFunc?.invoke()
        delayedFunc = null
    }

    override fun showRestartApplicationAlert(message: String) {
        MGReLogger.d(message)
    }

    override fun showSnackbar(message: String, retry: RetryAction?) {
        MGReLogger.d(message)
    }

    override fun showAlert(message: String) {
        MGReLogger.d(message)
    }

    override fun showMaintenanceAlert(message: String) {
        MGReLogger.d(message)
    }

    override fun checkForceUpdate() {
        MGReLogger.d("checkForceUpdate")
    }

    override fun showReLogin() {
        MGReLogger.d("showReLogin")
    }

    /**
     * Rebuilds the view when the web view lacks an MGReBaseWebViewClient, even if the base class
     * would reuse it.
     */
    override fun shouldCreateView(): Boolean {
        val hasWebViewClient = (binding as FragmentMgreWebviewBinding).webView.webViewClient is MGReBaseWebViewClient
        return super.shouldCreateView() || !hasWebViewClient
    }

    /**
     * Super is not called here. The call is stored and runs later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        delayedFunc = {
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onResume() {
        // Runs the deferred setup before super.onResume, so the base resume finds the view already
        // set up.
        delayedFunc?.invoke()
        delayedFunc = null
        super.onResume()
    }

    override fun updateTabs(canGoBack: Boolean) {
        val ctci = (parentFragment as? CassetteTabContainerInterface)
        ctci?.onPageStackChanged(canGoBack, hashCode(), true)
    }

    override fun setIndicatorProgress(newProgress: Int) {
        val ctci = (parentFragment as? CassetteTabContainerInterface)
        ctci?.onChangeIndicatorProgress(newProgress, hashCode())
    }
}
