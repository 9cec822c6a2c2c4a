/*
 * Sink for the library's own diagnostics: plain messages and warnings carrying a Throwable.
 */
package jp.co.brimetec.engagementanalytics.logger

/**
 * ライブラリの動作ログの出力先
 */
interface Logger {
    fun log(message: String)

    fun logWarn(e: Throwable)
}
