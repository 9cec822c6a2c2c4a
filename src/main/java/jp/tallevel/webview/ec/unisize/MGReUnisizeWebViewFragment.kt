/*
 * Displays the Unisize page and covers the first second after the view is made with a progress
 * layout. It also finishes a pending new-window request by placing its WebView into the message
 * stored on the activity's companion.
 */
package jp.tallevel.webview.ec.unisize

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.core.view.postDelayed

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewFragment

class MGReUnisizeWebViewFragment : MGReWebViewFragment() {

    companion object {

        fun newInstance(
                url: String,
                screenView: ScreenView? = null,
                navigationType: MGReWebViewNavigationType? = null,
                canNestedHorizontalScrollable: Boolean = false,
                disableSso: Boolean = false
        ): MGReUnisizeWebViewFragment {
            return MGReUnisizeWebViewFragment().apply {
                // The same createBundle arguments as the base fragment, so the base class reads
                // them unchanged.
                arguments = createBundle(url, screenView, navigationType, canNestedHorizontalScrollable, disableSso)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.progressLayout.apply {
            visibility = View.VISIBLE
            // The 1000 ms delay is fixed and does not depend on how far the page has loaded.
            postDelayed(1000) {
                visibility = View.GONE
            }
        }

        // Sending the filled transport makes the opener's new window load in this WebView;
        // clearing resultMsg keeps a later fragment from sending it again.
        MGReUnisizeWebViewActivity.resultMsg?.let { msg ->
            (msg.obj as? WebView.WebViewTransport)?.webView = binding.webView
            msg.sendToTarget()
            MGReUnisizeWebViewActivity.resultMsg = null
        }
    }

}
