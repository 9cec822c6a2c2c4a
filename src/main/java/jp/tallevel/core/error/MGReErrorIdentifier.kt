package jp.tallevel.core.error

/**
 * エラーの識別子
 *
 * [ordinal] はエラーコードで、[MGReError.errorCodePrefix] に表示される。
 */
interface MGReErrorIdentifier {
    /**
     * Codes are per error family and repeat across families, e.g. 0 exists in both application and
     * network errors.
     */
    val ordinal: Int
}
