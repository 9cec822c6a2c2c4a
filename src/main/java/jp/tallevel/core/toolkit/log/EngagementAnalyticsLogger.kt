/*
 * Routes the analytics library's log output into the app log, prefixing messages with [EA] and
 * passing warnings on as throwables.
 */
package jp.tallevel.core.toolkit.log

import jp.co.brimetec.engagementanalytics.logger.Logger

/**
 * EngagementAnalytics の動作ログをアプリのログへ出す
 */
class EngagementAnalyticsLogger : Logger {
    override fun log(message: String) {
        MGReLogger.d("[EA] $message")
    }

    override fun logWarn(e: Throwable) {
        MGReLogger.w(e)
    }
}
