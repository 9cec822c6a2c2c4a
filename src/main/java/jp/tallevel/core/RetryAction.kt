/*
 * Declared as a fun interface so a retry can be written as a lambda.
 */
package jp.tallevel.core

/**
 * エラー後の再試行処理
 */
fun interface RetryAction {
    fun retry()
}
