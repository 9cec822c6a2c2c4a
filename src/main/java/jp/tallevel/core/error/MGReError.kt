package jp.tallevel.core.error

/**
 * エラー
 */
open class MGReError(
    val id: MGReErrorIdentifier,
    override val message: String?)
: Throwable(message) {

    /**
     * エラーコードのプレフィックス
     */
    val errorCodePrefix get() = "[%05d]".format(id.ordinal)
}
