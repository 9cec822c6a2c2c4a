package jp.tallevel.core.manager.synchronize

import jp.tallevel.core.error.MGReError

/**
 * 同期の結果
 */
sealed class SynchronizeResult {
    /** 同期不要 */
    object NotRequired : SynchronizeResult()

    /** 同期が終わった。失敗した場合は [error] を持つ */
    data class Completed(val isSuccess: Boolean, val error: MGReError? = null) : SynchronizeResult()

    /** 同期中に例外が起きた */
    data class Exception(val error: MGReError) : SynchronizeResult()
}
