/*
 * Deep-link navigation contract; the String overload parses the text and forwards it to the Uri
 * version.
 */
package jp.tallevel.core.ui.navigation

import android.net.Uri

/**
 * ディープリンクで画面を遷移させるActivity
 */
interface NavigationDeepLinkListener {
    fun callDeepLink(uri: Uri)

    fun callDeepLink(url: String) {
        callDeepLink(Uri.parse(url))
    }
}
