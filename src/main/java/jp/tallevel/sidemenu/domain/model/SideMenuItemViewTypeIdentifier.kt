package jp.tallevel.sidemenu.domain.model

/**
 * サイドメニューの表示タイプの識別子: [ordinal] が RecyclerView の viewType になる
 */
interface SideMenuItemViewTypeIdentifier {
    /**
     * Must differ per type: HEADLINE is 0, ITEM 1, ACCOUNT_CONNECTION 2.
     */
    val ordinal: Int
}
