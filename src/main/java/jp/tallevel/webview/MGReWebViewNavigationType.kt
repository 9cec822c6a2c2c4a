/*
 * Lists the navigation styles a WebView screen can use; @Parcelize makes it Parcelable for Bundle
 * or Intent extras. Each is* property is a plain equality check against one constant.
 */
package jp.tallevel.webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class MGReWebViewNavigationType: Parcelable{
    NAVIGATION_BACK,
    NAVIGATION_BACK_CLOSE,
    NAVIGATION_BACK_ONLY,
    MENU_NAVIGATION,
    NO_NAVIGATION,
    RELOAD_NAVIGATION,
    /**
     * UNDEFINED has no is* property and matches only by direct comparison.
     */
    UNDEFINED;

    val isNavigationBack: Boolean
        get() = this == NAVIGATION_BACK

    val isNavigationBackClose: Boolean
        get() = this == NAVIGATION_BACK_CLOSE

    val isNavigationBackOnly: Boolean
        get() = this == NAVIGATION_BACK_ONLY

    val isMenuNavigation: Boolean
        get() = this == MENU_NAVIGATION

    val isNoNavigation: Boolean
        get() = this == NO_NAVIGATION

    val isReloadNavigation: Boolean
        get() = this == RELOAD_NAVIGATION
}
