package jp.tallevel.stampcard

/**
 * スタンプを得た方法 (スタンプ獲得イベントのアクション)
 *
 * @param typeString イベントに送る値
 */
enum class ActionType(val typeString: String) {
    /** QRコードの読み取り・ディープリンク */
    SCAN("scan"),

    /** 店舗へのチェックイン */
    CHECK_IN("check_in"),

    /** スタンプの取り消し */
    REVOKE("revoke"),
}
