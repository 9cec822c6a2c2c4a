/*
 * Shows a content page in a web view inside a container, but holds back the base class's view
 * setup until the page is first resumed or its side tab is selected. onViewCreated only stores the
 * super call in delayedFunc, and onResume and onSideTabSelected run it and then clear it.
 * Page-load callbacks show and hide the progress layout, and back-stack changes are passed to the
 * parent container along with this fragment's hash code.
 */
package jp.tallevel.contents.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.contents.ui.ContentsPageInterface
import jp.tallevel.contents.ui.container.ContentContainerInterface
import jp.tallevel.webview.MGReBaseWebViewClient
import jp.tallevel.webview.ui.MGReWebViewFragment

class ContentWebViewPageFragment : MGReWebViewFragment(), ContentsPageInterface {

    companion object {
        fun newInstance(
            url: String,
            newsPageSetting: NewsPageSetting
        ): ContentWebViewPageFragment {
            return ContentWebViewPageFragment().apply {
                arguments =
                    createBundle(url, newsPageSetting.toScreenView())
            }
        }
    }

    /**
     * 遅延処理を保持する
     * null以外の場合は画面非表示中のため副作用のある処理は遅延する
     */
    private var delayedFunc: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call is wrapped, not run, so the base setup and its side effects wait until
        // the page is shown; the captured view and bundle are used when it finally runs.
        delayedFunc = {
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onResume() {
        delayedFunc?.invoke()
        // Clearing after invoking means a later resume or tab selection does not repeat the setup.
        delayedFunc = null
        super.onResume()
    }

    override fun updateTabs(canGoBack: Boolean) {
        (parentFragment as? ContentContainerInterface)
            ?.onPageStackChanged(canGoBack, hashCode())
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        binding.progressLayout.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        binding.progressLayout.visibility = View.GONE
    }

    override fun onSideTabSelected() {
        delayedFunc?.invoke()
        delayedFunc = null
    }

    /**
     * The view is also recreated when the web view's client is not an MGReBaseWebViewClient.
     */
    override fun shouldCreateView() =
        super.shouldCreateView() || binding.webView.webViewClient !is MGReBaseWebViewClient
}
