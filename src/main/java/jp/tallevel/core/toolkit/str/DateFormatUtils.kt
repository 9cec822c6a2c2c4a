/*
 * Formats epoch milliseconds as date strings in the Japanese locale and the device's default time
 * zone.
 */
package jp.tallevel.core.toolkit.str

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日時の表示形式
 */
object DateFormatUtils {
    /**
     * 日付（例: 2026/12/01）
     */
    fun defaultDateFormat(timeMillis: Long): String = format("yyyy/MM/dd", timeMillis)

    /**
     * 日付と時刻（例: 2026/12/01 09:30）
     */
    fun defaultDateTimeFormat(timeMillis: Long): String = format("yyyy/MM/dd HH:mm", timeMillis)

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads.
     */
    private fun format(pattern: String, timeMillis: Long): String =
        SimpleDateFormat(pattern, Locale.JAPAN).format(Date(timeMillis))
}
