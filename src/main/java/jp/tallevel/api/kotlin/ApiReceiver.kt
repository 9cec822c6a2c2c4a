package jp.tallevel.api.kotlin

/**
 * API の受け手。[loading] の間は同じ受け手で次のリクエストを始めない。
 */
interface ApiReceiver {
    /**
     * One flag per receiver, shared by every request made through it.
     */
    var loading: Boolean
}
