/*
 * Pairs the base WebView screen's view and presenter. The view is itself a UriPageMoveListener, so
 * it can be passed to the presenter's URL-override decision.
 */
package jp.tallevel.webview.ui.base

import android.net.Uri

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * BaseWebViewFragmentのViewとPresenter
 */
object BaseWebViewContract {
    interface View : ViewInterface<View, Presenter>, UriPageMoveListener

    interface Presenter : PresenterInterface<View, Presenter> {
        /**
         * @return WebViewで読み込まない(アプリで扱った)場合はtrue
         */
        fun shouldOverrideUrlLoadingAction(view: UriPageMoveListener, uri: Uri): Boolean
    }
}
