/*
 * Adds to tab modules a default getTargetUrlScheme that joins the scheme prefix with slashes to
 * the target host string from resources.
 */
package jp.tallevel.app.webviewtab.ecbeing

import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener

interface EcbeingWebViewModuleInterface : TabModule, UriModelListener {
    fun getTargetUrlScheme(): String {
        return UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)
    }
}
