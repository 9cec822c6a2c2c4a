package jp.tallevel.core.toolkit.scan

/**
 * 読み取った文字列を受け付けるかどうか
 */
sealed class ScanAcceptResult {
    /** 受け付ける */
    class Accept : ScanAcceptResult()

    /** 受け付けない。[message] があれば表示する */
    class Reject(val message: String? = null) : ScanAcceptResult()
}
