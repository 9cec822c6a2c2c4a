/*
 * Process-wide state: the last offset stored by update is applied by currentTimeMillis only while
 * enable is true; otherwise the raw device clock is returned.
 */
package jp.co.brimetec.engagementanalytics.system

import jp.co.brimetec.engagementanalytics.logger.Logger

/**
 * 端末の時刻をサーバーの時刻に合わせる
 *
 * 送信先の応答の時刻（Dateヘッダー）と端末の時刻の差を覚え、[enable] の時はその差を足した時刻を返す。
 */
object TrueTimeAdjuster {
    var enable: Boolean = false
    var logger: Logger? = null

    /**
     * Null until the first update and treated as 0 then; volatile so a value set on the sending
     * thread is seen by readers on other threads.
     */
    @Volatile
    private var offsetMillis: Long? = null

    /**
     * サーバーの時刻を知らせる
     *
     * @param serverTimeMillis サーバーの時刻
     * @param localTimeMillis その時の端末の時刻
     */
    fun update(serverTimeMillis: Long, localTimeMillis: Long) {
        // Each call replaces the previous offset; server 1_000_005_000 and local 1_000_000_000
        // give +5000 ms.
        offsetMillis = serverTimeMillis - localTimeMillis
        logger?.log("true time offset = $offsetMillis ms")
    }

    fun currentTimeMillis(): Long {
        val now = System.currentTimeMillis()
        return if (enable) now + (offsetMillis ?: 0L) else now
    }
}
