/*
 * Sends errors for content-returning calls to the receiver's handleError together with the retry
 * action from onRetryAction.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.response.kotlin.ApiBaseResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.MGReError

/**
 * content を返す API の Observer。エラーは受け手の共通エラー処理で表示し、[onRetryAction] で再試行できる。
 */
abstract class ApiResponseSingleContentObserver<D : DataModel, R : ApiBaseResponse<D>>(
    override val apiReceiver: ApiSingleReceiver
) : ApiResponseContentObserver<D, R>(apiReceiver) {

    /**
     * Override to offer a retry; the default null offers none.
     */
    open fun onRetryAction(): RetryAction? = null

    override fun onRequestError(error: MGReError) {
        apiReceiver.handleError(error, onRetryAction())
    }
}
