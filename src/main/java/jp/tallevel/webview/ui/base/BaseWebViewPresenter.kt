/*
 * Presenter that passes each URL-override decision to WebViewUriActionUseCase, using the listener
 * given as the argument rather than its own view.
 */
package jp.tallevel.webview.ui.base

import android.net.Uri

import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.domain.usecase.WebViewUriActionUseCase

/**
 * BaseWebViewFragmentのPresenter
 */
class BaseWebViewPresenter(override val view: BaseWebViewContract.View) : BaseWebViewContract.Presenter {
    override fun shouldOverrideUrlLoadingAction(view: UriPageMoveListener, uri: Uri): Boolean {
        return WebViewUriActionUseCase.uriPageMoveManagerAction(view, uri)
    }
}
