package jp.tallevel.sidemenu.domain.model

/**
 * メニュー項目IDの識別子: 同値判定は [ordinal] で行う
 */
interface SideMenuItemIdentifier {
    val ordinal: Int
    /**
     * Not used for equality; identifiers with the same ordinal count as one.
     */
    val name: String
}
