/*
 * Collects the known side menu item ids into one list that SideMenuItemId.of searches by name. The
 * list is filled once when the object is initialised. The developers entry is added at the end
 * only when DevelopDebugBuildConfig.DEBUG is true.
 */
package jp.tallevel.sidemenu.domain.model

import jp.tallevel.core.debug.DevelopDebugBuildConfig

object SideMenuItemIdCase {
    /**
     * Ordinal given by SideMenuItemId.of to names that match no entry.
     */
    const val ORDINAL_UNKNOWN = -1

    private val mutableList = mutableListOf<SideMenuItemId>()

    init {
        // The order listed here is the search order, and firstOrNull in of() takes the first entry
        // whose name matches.
        mutableList.addAll(
            listOf(
                UNKNOWN,
                INFORMATION_INDEX,
                COUPON_INDEX,
                COUPON_HISTORY_INDEX,
                PROFILE,
                SIGN_UP,
                ACCOUNT_INFO_EDIT,
                CODE_PIN,
                POINT_MERGE,
                LOGIN,
                LOGOUT,
                STORE_INDEX,
                FAVORITE_STORE_LIST,
                FAVORITE_BRAND_LIST,
                VERSION,
                BARCODE_SCAN,
                QRCODE_SCAN,
                RESTORE,
                STAMPCARD,
                DEEPLINK,
                WEBVIEW,
                SSO_WEBVIEW,
                TENANT_WEBVIEW,
                IN_APP_BROWSER,
                INSTAGRAM,
                FACEBOOK,
                TWITTER,
                YOUTUBE,
                CUSTOM,
            )
        )

        if (DevelopDebugBuildConfig.DEBUG) {
            mutableList.add(DEVELOPERS_MENU)
        }
    }

    /**
     * Exposes the same MutableList instance that init fills, not a copy.
     */
    val list get() = mutableList
}
