/*
 * Ways a side-menu entry can be opened. When parsing, Moshi maps each JSON string named in @Json
 * to its constant.
 */
package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.Json

/**
 * サイドメニュー項目の表示方法 (app configurations の view_type)
 */
enum class SideMenuWebSystemType {
    @Json(name = "webview") WEBVIEW,
    @Json(name = "sso_webview") SSO_WEBVIEW,
    @Json(name = "tenant_webview") TENANT_WEBVIEW,
    @Json(name = "in_app_browser") IN_APP_BROWSER,
    @Json(name = "native") NATIVE,
}
