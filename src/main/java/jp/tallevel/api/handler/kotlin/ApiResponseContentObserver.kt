/*
 * Base for observers of calls that return content. onSuccess first lets checkResponseResult judge
 * the result, then rejects a missing content as an error, and only then calls onComplete followed
 * by onRequestSuccess. Subclasses decide where errors go by overriding onRequestError.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiBaseResponse
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNKNOWN

/**
 * content を返す API の Observer。結果がエラーか content が無ければ [onRequestError]、
 * そうでなければ [onRequestSuccess] を呼ぶ（どちらも [onRequestComplete] の後）。
 */
abstract class ApiResponseContentObserver<D : DataModel, R : ApiBaseResponse<D>>(
    apiReceiver: ApiReceiver
) : ApiResponseObserver<D, R>(apiReceiver) {

    abstract fun onRequestSuccess(content: D)

    override fun onSuccess(response: R) {
        // Stops here when checkResponseResult rejects the result.
        if (!checkResponseResult(response.result)) return
        val content = response.content
        // A result with no content is turned into an UNKNOWN error whose message carries the
        // result code, so onRequestSuccess never receives null.
        if (content == null) {
            onError(MGReAPIError(MGReAPIErrorCase.UNKNOWN, "[code: ${response.result.code}] content is null"))
            return
        }
        // onComplete runs before onRequestSuccess, so completion handling comes first.
        onComplete()
        onRequestSuccess(content)
    }
}
