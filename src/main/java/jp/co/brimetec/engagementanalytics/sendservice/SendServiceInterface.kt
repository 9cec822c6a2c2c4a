/*
 * Contract for a log destination: items are buffered with recordLog, delivered by flush, and stop
 * ends further sending, while bufferingSize reports what is still unsent.
 */
package jp.co.brimetec.engagementanalytics.sendservice

import jp.co.brimetec.engagementanalytics.LogItem
import jp.co.brimetec.engagementanalytics.UserInfo
import jp.co.brimetec.engagementanalytics.logger.Logger

/**
 * ログの送信先
 */
interface SendServiceInterface {
    /**
     * Receives the destination's own diagnostics; null means nothing is reported.
     */
    var logger: Logger?

    /**
     * まだ送っていないログの大きさ（バイト）
     */
    val bufferingSize: Long

    /**
     * ログを送信待ちに加える
     */
    fun recordLog(item: LogItem)

    /**
     * 送信待ちのログを送る
     */
    fun flush()

    /**
     * ユーザーが変わった
     */
    fun onSetUserInfo(userInfo: UserInfo?)

    /**
     * 送信をやめる
     */
    fun stop()
}
