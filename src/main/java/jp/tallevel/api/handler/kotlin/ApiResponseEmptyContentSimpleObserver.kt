/*
 * Handles responses whose content is Empty: once checkResponseResult accepts the result,
 * onComplete runs and then the argument-free onRequestSuccess.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty

/**
 * content の無い API の Observer。画面にエラーを出さない。
 */
abstract class ApiResponseEmptyContentSimpleObserver(
    apiReceiver: ApiReceiver
) : ApiResponseObserver<Empty, ApiResponse<Empty>>(apiReceiver) {

    abstract fun onRequestSuccess()

    override fun onSuccess(response: ApiResponse<Empty>) {
        // Unlike the content observer, no content check is made.
        if (!checkResponseResult(response.result)) return
        onComplete()
        onRequestSuccess()
    }
}
