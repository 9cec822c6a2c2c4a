/*
 * Sends errors to the receiver's handleError together with the retry action from onRetryAction, on
 * top of the empty-content observer.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError

/**
 * content の無い API の Observer。エラーは受け手の共通エラー処理で表示し、[onRetryAction] で再試行できる。
 */
abstract class ApiResponseEmptyContentObserver(
    override val apiReceiver: ApiSingleReceiver
) : ApiResponseEmptyContentSimpleObserver(apiReceiver) {

    /**
     * Override to offer a retry; the default null offers none.
     */
    open fun onRetryAction(): RetryAction? = null

    override fun onRequestError(error: MGReError) {
        apiReceiver.handleError(error, onRetryAction())
    }
}
