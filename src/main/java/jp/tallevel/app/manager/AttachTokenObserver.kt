/*
 * Forwards the attach-token API result to the callback. Success passes the Login on, an error
 * passes its message or an empty string, and completion is forwarded. A null listener silently
 * drops all three.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Login
import jp.tallevel.core.error.MGReError

/**
 * [FaceAccountManager.attachToken] の結果を [FaceAccountManager.AttachTokenCallback] に渡す
 */
class AttachTokenObserver(
    private val listener: FaceAccountManager.AttachTokenCallback?,
    apiReceiver: ApiReceiver
) : ApiResponseSingleContentSimpleObserver<Login, ApiResponse<Login>>(apiReceiver) {

    override fun onRequestSuccess(content: Login) {
        listener?.onSuccess(content)
    }

    override fun onRequestError(error: MGReError) {
        listener?.onFail(error.message.orEmpty())
    }

    override fun onRequestComplete() {
        listener?.onComplete()
    }
}
