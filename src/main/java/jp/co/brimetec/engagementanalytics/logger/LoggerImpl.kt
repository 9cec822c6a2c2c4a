/*
 * Writes log as debug lines and logWarn as warning lines with the stack trace to Logcat, both
 * under one fixed tag.
 */
package jp.co.brimetec.engagementanalytics.logger

import android.util.Log

/**
 * Logcatへ出力する
 */
class LoggerImpl : Logger {
    override fun log(message: String) {
        Log.d(TAG, message)
    }

    override fun logWarn(e: Throwable) {
        Log.w(TAG, e)
    }

    companion object {
        private const val TAG = "EngagementAnalytics"
    }
}
