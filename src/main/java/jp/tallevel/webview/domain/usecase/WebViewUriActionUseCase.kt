/*
 * Decides where a URI that the WebView is about to open goes. An http(s) URI stays in the WebView,
 * and any other scheme is handed to UriPageMoveManager, whose result is returned as is.
 */
package jp.tallevel.webview.domain.usecase

import android.net.Uri

import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.extensions.isHttp

/**
 * WebViewで開かれようとしたURIの扱い
 */
object WebViewUriActionUseCase {
    /**
     * http(s)のURIはWebViewに読み込ませ(false)、それ以外(URLスキーム等)はUriPageMoveManagerで開く。
     * @return WebViewで読み込まない場合はtrue
     */
    fun uriPageMoveManagerAction(listener: UriPageMoveListener, uri: Uri): Boolean {
        if (uri.isHttp()) {
            return false
        }
        return UriPageMoveManager.openUri(uri, listener)
    }
}
