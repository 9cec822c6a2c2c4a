/*
 * A Logger that discards every message and every Throwable.
 */
package jp.co.brimetec.engagementanalytics.logger

/**
 * 何も出力しない
 */
class NoOpLoggerImpl : Logger {
    override fun log(message: String) {}

    override fun logWarn(e: Throwable) {}
}
