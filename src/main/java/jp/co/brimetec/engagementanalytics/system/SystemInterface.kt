/*
 * Source of the current time in milliseconds and of new session ID strings.
 */
package jp.co.brimetec.engagementanalytics.system

/**
 * 時刻とセッションIDの取得元
 */
interface SystemInterface {
    fun currentTimeMillis(): Long

    /**
     * 新しいセッションID
     */
    fun sessionString(): String
}
