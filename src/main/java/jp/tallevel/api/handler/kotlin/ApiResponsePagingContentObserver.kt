/*
 * Stores the response's paging on the receiver before the usual content handling, and sends errors
 * to the receiver's handleError with an optional retry action.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.MGReError

/**
 * ページングする API の Observer。成功すると [onRequestSuccess] の前に受け手の paging を更新する。
 */
abstract class ApiResponsePagingContentObserver<D : DataModel, R : ApiPagingResponse<D>>(
    override val apiReceiver: ApiPagingReceiver
) : ApiResponseContentObserver<D, R>(apiReceiver) {

    open fun onRetryAction(): RetryAction? = null

    override fun onSuccess(response: R) {
        // The paging is stored only when the response has no error and has content, so a failed or
        // empty page leaves the previous paging unchanged.
        if (response.result.error == null && response.content != null) {
            apiReceiver.paging = response.paging
        }
        // Runs after the paging update, so onRequestSuccess already sees the new paging.
        super.onSuccess(response)
    }

    override fun onRequestError(error: MGReError) {
        apiReceiver.handleError(error, onRetryAction())
    }
}
